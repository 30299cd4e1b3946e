// Stand-in for iFlytek's SparkChain SDK (com.iflytek.sparkchain.core.LLM): the cloud model cannot be
// reached here, so this one answers locally. Its reply is computed from the prompt (arithmetic in it is
// worked out, otherwise its key words are restated), from the memory window of earlier turns (mentioned,
// and "that" in a follow-up calculation is the earlier result) and, for image understanding, from the
// decoded image (size and main colour). arun streams it on a worker thread as status 0, 1.., 2.
package com.iflytek.sparkchain.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers prompts locally instead of calling iFlytek's cloud model. run returns the reply at once.
 * arun streams it on its own thread in chunks with status 0, then 1 for middle chunks, then 2, or
 * reports a failure through onLLMError. Each finished turn goes into the memory window that later
 * replies quote. A reply is built from arithmetic found in the prompt, the prompt's key words, the
 * last earlier turn and, for an image, its size and most frequent colour. Apart from arithmetic,
 * it restates the prompt rather than answering it.
 */
public class LLM {
    enum Kind { TEXT, IMAGE_UNDERSTANDING, IMAGE_GENERATION }

    public static final int ERR_BUSY = 10002;
    public static final int ERR_BAD_IMAGE = 10003;
    /** Pause between streamed chunks, as a remote model would have. */
    static final long CHUNK_DELAY_MS = 40;

    private final Kind kind;
    private final LLMConfig config;
    private final Memory memory;
    private final int width, height;
    private volatile LLMCallbacks callbacks;
    private Stream current;

    private static final class Stream { boolean stopped, ended; }

    LLM(Kind kind, LLMConfig config, Memory memory, int width, int height) {
        this.kind = kind;
        this.config = config;
        this.memory = memory;
        this.width = width;
        this.height = height;
    }

    public void registerLLMCallbacks(LLMCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public LLMOutput run(String text, int ttl) {
        return run(text, null, ttl);
    }

    public LLMOutput run(String text, byte[] image, int ttl) {
        if (!SparkChain.getInst().isInitialised())
            return new LLMOutput(SparkChain.ERR_NOT_INITIALISED, "SparkChain is not initialised", null);
        try {
            // Image generation here gives one flat colour, not a model-drawn picture. It is a
            // colour name found in the prompt (the later one in NAMES if several match), or else a
            // colour taken from the prompt's hash.
            if (kind == Kind.IMAGE_GENERATION) return new LLMOutput(0, "", generateImage(text));
            String answer = answer(text, image);
            memory.add(text, answer);
            return new LLMOutput(0, "", answer);
        } catch (IllegalArgumentException e) {
            return new LLMOutput(ERR_BAD_IMAGE, e.getMessage(), null);
        }
    }

    public int arun(String text, Object tag) {
        return arun(text, null, tag);
    }

    /** Returns at once (ERR_BUSY while an earlier stream of this LLM runs); the answer comes through the callbacks. */
    public synchronized int arun(String text, byte[] image, Object tag) {
        if (current != null && !current.ended) return ERR_BUSY;
        Stream s = new Stream();
        current = s;
        LLMCallbacks cb = callbacks;
        new Thread(() -> stream(s, text, image, tag, cb), "sparkchain-llm").start();
        return 0;
    }

    /** Ends the running stream: no further callbacks come from it. */
    public synchronized int stop() {
        if (current != null) {
            current.stopped = true;
            current.ended = true;
        }
        return 0;
    }

    private void stream(Stream s, String text, byte[] image, Object tag, LLMCallbacks cb) {
        String answer = null;
        LLMError error = null;
        if (!SparkChain.getInst().isInitialised()) {
            error = new LLMError(SparkChain.ERR_NOT_INITIALISED, "SparkChain is not initialised");
        } else {
            try {
                answer = answer(text, image);
            } catch (IllegalArgumentException e) {
                error = new LLMError(ERR_BAD_IMAGE, e.getMessage());
            }
        }
        if (error != null) {
            synchronized (this) {
                s.ended = true;
                if (!s.stopped && cb != null) cb.onLLMError(error, tag);
            }
            return;
        }
        List<String> chunks = chunks(answer);
        for (int i = 0; i < chunks.size(); i++) {
            if (i > 0) {
                try {
                    Thread.sleep(CHUNK_DELAY_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
            boolean last = i == chunks.size() - 1;
            synchronized (this) {
                if (s.stopped) return;
                if (last) {
                    // Remembered and freed before END is delivered, so a follow-up sent on END sees this turn.
                    memory.add(text, answer);
                    s.ended = true;
                }
                if (cb != null) cb.onLLMResult(new LLMResult(last ? 2 : i == 0 ? 0 : 1, chunks.get(i)), tag);
            }
        }
    }

    /** Three words (or CJK characters) per chunk; at least a first and a last chunk. */
    private static List<String> chunks(String answer) {
        // Splits the finished local answer into groups of three words or Han characters; when one
        // group holds it all, an empty last chunk follows so that a start and an end are both
        // delivered.
        Matcher m = Pattern.compile("\\p{IsHan}|[^\\s\\p{IsHan}]+\\s*|\\s+").matcher(answer);
        List<String> chunks = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        int n = 0;
        while (m.find()) {
            sb.append(m.group());
            if (++n % 3 == 0) {
                chunks.add(sb.toString());
                sb.setLength(0);
            }
        }
        if (sb.length() > 0 || chunks.size() < 2) chunks.add(sb.toString());
        if (chunks.size() < 2) chunks.add("");
        return chunks;
    }

    // ---- the answer ----

    private static final Set<String> STOP_WORDS = new LinkedHashSet<>(Arrays.asList(
            "what", "which", "when", "where", "who", "why", "how", "does", "the", "this", "that", "about",
            "with", "from", "your", "have", "please", "tell", "and", "are", "was", "can", "you", "for",
            "picture", "image", "photo", "there", "some", "into", "then", "than"));

    String answer(String prompt, byte[] image) {
        List<String[]> earlier = memory.turns();
        StringBuilder sb = new StringBuilder("You asked: \"").append(prompt.trim()).append("\". ");
        if (image != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            if (bitmap == null) throw new IllegalArgumentException("the image cannot be decoded");
            int main = mainColour(bitmap);
            sb.append("The picture is ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight())
                    .append(" pixels and mostly ").append(colourName(main))
                    .append(String.format(Locale.ROOT, " (#%06X). ", main & 0xFFFFFF));
        }
        String calc = calculation(prompt, earlier);
        List<String> words = keyWords(prompt);
        if (calc != null) sb.append(calc).append(". ");
        else if (!words.isEmpty()) sb.append("It is about ").append(String.join(", ", words)).append(". ");
        if (!earlier.isEmpty()) {
            String[] last = earlier.get(earlier.size() - 1);
            sb.append("Earlier in this chat (").append(earlier.size()).append(earlier.size() == 1 ? " turn" : " turns")
                    .append(") you asked: \"").append(last[0].trim()).append("\"");
            Set<String> shared = new LinkedHashSet<>(words);
            Set<String> before = new LinkedHashSet<>();
            for (String[] t : earlier) before.addAll(keyWords(t[0]));
            shared.retainAll(before);
            if (!shared.isEmpty()) sb.append(", which also spoke of ").append(String.join(", ", shared));
            sb.append(". ");
        }
        // maxToken here caps space-separated words and single Han characters, not model tokens,
        // and the reply is cut before the first one past the limit.
        return limit(sb.toString().trim(), config.maxToken);
    }

    private static String limit(String text, int maxToken) {
        Matcher m = Pattern.compile("\\p{IsHan}|[^\\s\\p{IsHan}]+").matcher(text);
        int n = 0;
        while (m.find()) if (++n > maxToken) return text.substring(0, m.start()).trim();
        return text;
    }

    /** Words of the prompt that carry its subject: no stop words, Latin words of 3+ letters, CJK runs. */
    static List<String> keyWords(String text) {
        Matcher m = Pattern.compile("[\\p{L}\\p{N}]+").matcher(text.toLowerCase(Locale.ROOT));
        Set<String> words = new LinkedHashSet<>();
        while (m.find()) {
            String w = m.group();
            boolean han = w.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN);
            if (han || (w.length() >= 3 && !STOP_WORDS.contains(w) && !w.matches("\\d+"))) words.add(w);
        }
        return new ArrayList<>(words);
    }

    /** Works out "12 * 7" or "a plus b times c" in the prompt; a prompt starting at an operator continues the last result. */
    static String calculation(String prompt, List<String[]> earlier) {
        String p = prompt.toLowerCase(Locale.ROOT)
                .replace("multiplied by", "*").replace("divided by", "/").replace("times", "*")
                .replace("plus", "+").replace("minus", "-").replace('×', '*').replace('÷', '/')
                .replace("乘以", "*").replace("除以", "/").replace("加上", "+").replace("减去", "-");
        Matcher m = Pattern.compile("\\d+(?:\\.\\d+)?|[+\\-*/]").matcher(p);
        List<String> tokens = new ArrayList<>();
        while (m.find()) tokens.add(m.group());
        if (!tokens.isEmpty() && isOp(tokens.get(0)) && !earlier.isEmpty()) {
            // A follow-up that starts at an operator reuses the last "= number" in the previous
            // reply: after "12 * 7 = 84", the prompt "plus 6" becomes tokens 84 + 6 and gives "84
            // + 6 = 90".
            Matcher r = Pattern.compile("= (-?\\d+(?:\\.\\d+)?)").matcher(earlier.get(earlier.size() - 1)[1]);
            String last = null;
            while (r.find()) last = r.group(1);
            if (last != null) tokens.add(0, last);
        }
        if (tokens.size() < 3 || tokens.size() % 2 == 0) return null;
        for (int i = 0; i < tokens.size(); i++) if (isOp(tokens.get(i)) != (i % 2 == 1)) return null;
        // * and / first, then + and - from left to right
        List<BigDecimal> terms = new ArrayList<>();
        List<String> ops = new ArrayList<>();
        terms.add(new BigDecimal(tokens.get(0)));
        for (int i = 1; i < tokens.size(); i += 2) {
            BigDecimal b = new BigDecimal(tokens.get(i + 1));
            String op = tokens.get(i);
            int k = terms.size() - 1;
            if (op.equals("*")) terms.set(k, terms.get(k).multiply(b));
            else if (op.equals("/")) {
                if (b.signum() == 0) return String.join(" ", tokens) + " cannot be worked out: it divides by zero";
                terms.set(k, terms.get(k).divide(b, MathContext.DECIMAL64));
            } else {
                ops.add(op);
                terms.add(b);
            }
        }
        BigDecimal sum = terms.get(0);
        for (int i = 0; i < ops.size(); i++)
            sum = ops.get(i).equals("+") ? sum.add(terms.get(i + 1)) : sum.subtract(terms.get(i + 1));
        String result = sum.signum() == 0 ? "0" : sum.stripTrailingZeros().toPlainString();
        return String.join(" ", tokens) + " = " + result;
    }

    private static boolean isOp(String t) {
        return t.length() == 1 && "+-*/".contains(t);
    }

    /** The most frequent colour (3 bits per channel), averaged over its pixels. */
    static int mainColour(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int stepX = Math.max(1, w / 100), stepY = Math.max(1, h / 100);
        Map<Integer, long[]> buckets = new HashMap<>();
        long[] best = null;
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                int c = bitmap.getPixel(x, y);
                int key = ((Color.red(c) >> 5) << 6) | ((Color.green(c) >> 5) << 3) | (Color.blue(c) >> 5);
                long[] b = buckets.computeIfAbsent(key, k -> new long[4]);
                b[0]++;
                b[1] += Color.red(c);
                b[2] += Color.green(c);
                b[3] += Color.blue(c);
                if (best == null || b[0] > best[0]) best = b;
            }
        }
        return Color.rgb((int) (best[1] / best[0]), (int) (best[2] / best[0]), (int) (best[3] / best[0]));
    }

    private static final String[] NAMES = {"black", "white", "grey", "red", "green", "blue", "yellow",
            "orange", "purple", "pink", "brown", "cyan"};
    private static final int[] COLOURS = {0x000000, 0xFFFFFF, 0x808080, 0xE00000, 0x00A000, 0x0000E0, 0xFFFF00,
            0xFF9900, 0x800080, 0xFFB6C1, 0x8B4513, 0x00E0E0};

    static String colourName(int colour) {
        int best = 0;
        long bestD = Long.MAX_VALUE;
        for (int i = 0; i < COLOURS.length; i++) {
            long dr = Color.red(colour) - Color.red(COLOURS[i]);
            long dg = Color.green(colour) - Color.green(COLOURS[i]);
            long db = Color.blue(colour) - Color.blue(COLOURS[i]);
            long d = dr * dr + dg * dg + db * db;
            if (d < bestD) {
                bestD = d;
                best = i;
            }
        }
        return NAMES[best];
    }

    /** A width x height PNG (base64) filled with the colour the prompt names, or one derived from its words. */
    private String generateImage(String prompt) {
        int colour = 0xFF000000 | (prompt.hashCode() & 0xFFFFFF);
        String lower = prompt.toLowerCase(Locale.ROOT);
        for (int i = 0; i < NAMES.length; i++) if (lower.contains(NAMES[i])) colour = 0xFF000000 | COLOURS[i];
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}

// Stand-in for iFlytek's SparkChain SDK: the conversation memory an LLM keeps between requests.
package com.iflytek.sparkchain.core;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Memory {
    private final int window;
    private final LinkedList<String[]> turns = new LinkedList<>();

    private Memory(int window) {
        this.window = window;
    }

    /** Keeps the last n messages (a question and its answer count as two). */
    public static Memory windowMemory(int n) {
        return new Memory(n);
    }

    synchronized void add(String question, String answer) {
        turns.add(new String[]{question, answer});
        while (turns.size() * 2 > window) turns.removeFirst();
    }

    /** Earlier turns, oldest first, each {question, answer}. */
    synchronized List<String[]> turns() {
        return new ArrayList<>(turns);
    }
}

package androidx.databinding;

/**
 * The binding component interface that the data-binding compiler generates for the app. No
 * binding adapter here is an instance method, so it declares nothing.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * The component interface the data binding runtime names and each app supplies. Every binding
 * adapter of this app is a static function, so it declares no getters.
 */
public interface DataBindingComponent {
}

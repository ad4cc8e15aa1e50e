package androidx.databinding;

/**
 * Stand-in for the binding component interface the data binding compiler generates for each app (not
 * served): this app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * The binding-component interface that the data-binding processor generates into an app (no
 * artifact holds it); `ViewDataBinding` names it, so javac needs it for the bindings built on it.
 * No binding adapters of the app need it to declare members.
 */
public interface DataBindingComponent {
}

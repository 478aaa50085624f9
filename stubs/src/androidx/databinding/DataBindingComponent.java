// Stand-in for the data-binding compiler's generated DataBindingComponent (the compiler does not run
// in this build): the app declares no binding adapters that need a component, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}

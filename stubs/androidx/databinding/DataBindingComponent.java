// Stand-in for androidx.databinding:databinding-runtime (not served by the registry): the
// component interface that the data-binding compiler generates. This app's layouts use no
// instance binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}

/*
 * Stands for the class the data binding compiler generates in every app that uses data binding
 * (databinding-runtime ships only references to it). The compiler gives it one getter per binding
 * adapter that needs an instance; this app's layouts declare none, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}

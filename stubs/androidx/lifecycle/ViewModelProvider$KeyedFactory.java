// Stand-in: lifecycle-viewmodel 2.3's ViewModelProvider.KeyedFactory, which lifecycle 2.6 (the version on the class
// path) no longer has and fragment 1.3's SavedStateViewModelFactory (lifecycle-viewmodel-savedstate 2.3) extends.
// Google's Maven, which serves the matching newer versions, is out of reach here.
package androidx.lifecycle;

public abstract class ViewModelProvider$KeyedFactory extends ViewModelProvider.OnRequeryFactory
        implements ViewModelProvider.Factory {
    public abstract <T extends ViewModel> T create(String key, Class<T> modelClass);

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        throw new UnsupportedOperationException("create(String, Class) must be called on implementations of KeyedFactory");
    }
}

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

/** lifecycle-runtime-ktx's and lifecycle-viewmodel-ktx's scopes under the R8 name the merged code calls them by. */
object Z_2
{
	@JvmStatic
	fun f(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope

	@JvmStatic
	fun g(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}

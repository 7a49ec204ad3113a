package com.peldevo.web.smart.browser.ui.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.download.list.DownloadViewModel
import app.download.list.ViewModelOwnerGetter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

/** The download list's view model lazy from its owner getters (the store, the factory and the creation extras). */
fun <VM : ViewModel> ViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: ViewModelOwnerGetter,
    factoryProducer: ViewModelOwnerGetter,
    extrasProducer: ViewModelOwnerGetter,
): androidx.lifecycle.ViewModelLazy<VM> = androidx.lifecycle.ViewModelLazy(
    viewModelClass,
    { storeProducer.invoke() as ViewModelStore },
    { factoryProducer.invoke() as ViewModelProvider.Factory },
    { extrasProducer.invoke() as CreationExtras },
)

/** The download list's full reload (app.download.list.LoadVideoListCollector) as the launch block the screen starts. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun LoadVideoListCollector(repo: DownloadViewModel, continuation: Continuation<*>?): Function2<CoroutineScope, Continuation<Unit>, Any?> {
    val block: suspend CoroutineScope.() -> Unit = { app.download.list.LoadVideoListCollector(repo).invoke(this) }
    return block as Function2<CoroutineScope, Continuation<Unit>, Any?>
}

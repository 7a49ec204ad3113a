package app.browser.util

import androidx.camera.core.Camera
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner

/** c: bindToLifecycle under its R8 name, for the stand-in selector and use cases (DispatchTask kind 11). */
fun ProcessCameraProvider.c(owner: LifecycleOwner, selector: A.r_2, vararg useCases: Any?): Camera =
    bindToLifecycle(owner, selector.selector, *useCases.map {
        when (it) {
            is A.f0_2 -> it.useCase
            is A.F_2 -> it.useCase
            else -> it as UseCase
        }
    }.toTypedArray())

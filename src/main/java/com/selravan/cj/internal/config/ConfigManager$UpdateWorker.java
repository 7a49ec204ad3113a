/*
 * A WorkManager worker that passes itself to an UpdateConfigRoutine started through
 * Coroutines.launch, then finishes.
 */
package com.selravan.cj.internal.config;

import M2.Data;
import M2.Result;
import M2.Success;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import dd.Coroutines;
import dd.Scopes;

import org.jetbrains.annotations.NotNull;

import u4.UpdateConfigRoutine;

public final class ConfigManager$UpdateWorker extends Worker {
    /**
     * WorkManager's default factory builds workers through this two-argument constructor, so the
     * signature must stay.
     */
    public ConfigManager$UpdateWorker(@NotNull Context context, @NotNull WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final Result doWork() {
        // Starts the config update in the background and reports success without waiting for it
        Coroutines.launch(Scopes.global, null, null, new UpdateConfigRoutine(this, null, 0), 3);
        // Success with empty data is returned before the routine ends, so WorkManager will not
        // retry this run if the update fails.
        return new Success(Data.EMPTY);
    }
}

package app.player

import app.locale.LanguageManager

// Слушатель событий плеера — пересылает их в [VideoPlayerController.eventListener].
internal class PlayerEventForwarder( private val owner: VideoPlayerController) : V0.M_2 {

    override fun b(playbackState: Int) {
        owner.eventListener?.b(playbackState)
    }

    override fun i(timeline: V0.U_2, reason: Int) {
        val currentPos = owner.player?.Q0()
        // -9223372036854775807L — C.TIME_UNSET
        val hasPendingResume = owner.resumePosition != -9223372036854775807L || owner.savedPosition != null
        val hasDuration      = currentPos != null && currentPos != -9223372036854775807L

        // Resume is attempted only when a saved or resume position is pending and the player
        // reports a known current position.
        if (hasPendingResume && hasDuration) {
            // Приоритет: savedPosition → resumePosition
            val targetMs = owner.savedPosition?.also { owner.savedPosition = null }
                ?: owner.resumePosition.takeIf { it != -9223372036854775807L }

            // With a target of 1000 and current 1150, 1200 < 1150 fails and nothing is called.
            // With current 1300, the call is made with 1000.
            if (targetMs != null && targetMs + 200 < currentPos!!)
                owner.player?.v0(5, targetMs)
            if (owner.pendingResume) {
                owner.player?.let { player ->
                    player.o1()
                    player.l1(1, false)
                }
            }
            owner.resetResume()            // resetResume ПОСЛЕ чтения позиции
        }
        // Progress is refreshed only when the current position is known.
        if (hasDuration) owner.updateProgress()
        owner.eventListener?.i(timeline, reason)
    }

    override fun c(tracks: V0.b0_2) {
        owner.eventListener?.c(tracks)
        // The listener gets the tracks first. With no player, no preference is applied.
        val player = owner.player ?: return

        // Применяем сохранённые предпочтения к выбору дорожек
        val parameters = player.V0() as q1.i_2
        // Built from the current parameters plus the stored language key, and passed back on every
        // tracks event.
        player.h1(
            q1.h_2(parameters)
                .f(LanguageManager.loadLanguageKey())
                .a(),
        )
    }

    override fun h(playbackParameters: V0.J_2) {
        owner.eventListener?.h(playbackParameters)
    }

    override fun n(player: V0.O_2, events: V0.L_2) {
        val owner = owner
        val list = sequence {
            for (index in 0 until events.a.a.size()) {
                yield(events.a.a(index))
            }
        }.toList()
        if (list.size == 1) list.contains(3)
        owner.eventListener?.n(player, events)
    }

    override fun C(playWhenReady: Boolean) {
        // Таймер скрытия контроллера ставится при воспроизведении и снимается при паузе
        if (playWhenReady) {
            // The hide runnable is posted 200 ms after play is requested. Pausing removes it and
            // refreshes progress.
            owner.playerView.postDelayed(owner.hideControllerRunnable, 200L)
        } else {
            owner.playerView.removeCallbacks(owner.hideControllerRunnable)
            owner.updateProgress()
        }

        owner.eventListener?.C(playWhenReady)
    }

    override fun s(playWhenReadyReason: Int, playWhenReady: Boolean) {
        val owner = owner
        // Stored before the listener is notified, so the listener sees the new value on owner.
        owner.playWhenReady = playWhenReady
        owner.eventListener?.s(playWhenReadyReason, playWhenReady)
    }

    override fun B(availableCommands: V0.K_2) {
        sequence {
            for (index in 0 until availableCommands.a.a.size()) {
                yield(availableCommands.a.a(index))
            }
        }.joinToString()
        owner.eventListener?.B(availableCommands)
    }

    override fun e(mediaMetadata: V0.D_2) {
        owner.fnPlayerBufferNotify()
        owner.eventListener?.e(mediaMetadata)
    }

    override fun v(metadata: V0.F_2) {
        owner.fnPlayerBufferNotify()
        owner.eventListener?.v(metadata)
    }

    override fun j(error: d1.j?) {
        owner.eventListener?.j(error)
    }

    override fun x(mediaItem: V0.A_2?, reason: Int) {
        owner.eventListener?.x(mediaItem, reason)
    }

    override fun d(
        reason     : Int,
        oldPosition: V0.N_2,
        newPosition: V0.N_2
    ) {
        // The position is saved on this event only while needsPrepare is set.
        if (owner.needsPrepare) {
            owner.savePosition()
        }
        owner.eventListener?.d(reason, oldPosition, newPosition)
    }

    override fun r(shuffleModeEnabled: Boolean) {
        owner.eventListener?.r(shuffleModeEnabled)
    }

    override fun g(repeatMode: Int) {
        owner.eventListener?.g(repeatMode)
    }

    override fun w(error: d1.j) {
        // Set on every error, before any recovery, so later position events save the position.
        owner.needsPrepare = true
        run {
            // The cause chain is walked only when n is 0. The first n1.b_2 cause resets resume and
            // prepares again, which skips savePosition and the playerView call.
            if (error.n == 0) {
                // Ищем в цепочке причин ошибку, после которой плеер можно подготовить заново
                var cause = error.cause
                while (cause != null) {
                    if (cause is n1.b_2) {
                        owner.resetResume()
                        owner.prepare()
                        return@run
                    }
                    cause = cause.cause
                }
            }
            owner.savePosition()
            val playerView = owner.playerView
            playerView.j(playerView.i())
        }

        // Reached on both paths, after recovery has been attempted.
        owner.eventListener?.w(error)
    }

    override fun onRenderedFirstFrame() {
        owner.updateProgress()
        owner.eventListener?.onRenderedFirstFrame()
    }

}

/*
 * Each provide function wraps one constructor call in a ViewModelProvider.Factory, so a
 * ViewModelProvider can build view models that need arguments.
 */
package com.teldafen.mobile.meipai.preview.utils

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.liveover.repository.LiveOverRepository
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModel
import com.teldafen.mobile.meipai.program.repository.MeipaiProgramInfoRepository
import com.teldafen.mobile.meipai.program.view_model.MeiPaiProgramInfoViewModel

/**
 * View model factories for the activity-scoped view models that take constructor arguments.
 */
object InjectorUtils {

    /**
     * Each factory call makes a new LiveOverRepository, while the program-info model shares
     * MeipaiProgramInfoRepository.instance.
     */
    fun provideLiveOverViewModelFactory(): ViewModelProvider.Factory = factory { LiveOverViewModel(LiveOverRepository()) }

    fun provideProgramInfoViewModelFactory(): ViewModelProvider.Factory =
        factory { MeiPaiProgramInfoViewModel(MeipaiProgramInfoRepository.instance) }

    fun provideMeipaiFaceStickerViewModelFactory(): ViewModelProvider.Factory = factory { MeipaiFaceStickerViewModel() }

    /**
     * create ignores modelClass and always builds the builder's model, so the caller must ask for
     * that class. Asking for any other class fails with ClassCastException where the result is
     * used.
     */
    private fun factory(builder: () -> ViewModel) = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = builder() as T
    }
}

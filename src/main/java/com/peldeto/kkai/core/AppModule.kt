package com.peldeto.kkai.core

import com.blankj.utilcode.util.SPUtils
import com.peldeto.kkai.activity.interlocution.InterlocutionViewModel
import com.peldeto.kkai.business.spark.ImageUnderstandingRepository
import com.peldeto.kkai.business.spark.TextGenerationRepository
import com.peldeto.kkai.business.spark.TtsRepository
import org.koin.dsl.module

/**
 * Factory scope: every injection builds a new InterlocutionViewModel, so no state is shared
 * between screens through Koin.
 */
val viewModelModule = module {

    factory { InterlocutionViewModel() }

}

/**
 * Repositories are factories too, so each consumer gets its own instance.
 */
val repositoryModule = module {

    factory { TextGenerationRepository() }

    factory { ImageUnderstandingRepository() }

    factory { TtsRepository() }

}

val remoteModule = module {

}

val localModule = module {

    // Single scope keeps one SPUtils instance for the app, tied to the APP_SP_NAME preference
    // file.
    single { SPUtils.getInstance(AppConstants.APP_SP_NAME) }


}

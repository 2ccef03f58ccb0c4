/*
 * Wires the app's object graph with Koin when the process starts, then leaves all lookups to it.
 * Storage, data sources and the repository are single instances shared by the whole process. Use
 * cases are built fresh for each request, and view models are scoped to their screens. Data flows
 * from Room and the legacy database through the repository into the use cases, and from there into
 * the view models. Koin must be running before any activity, service or receiver resolves a
 * dependency, so onCreate starts it first.
 */
package com.cyrino.application

import android.app.Application
import android.content.Context
import androidx.room.Room
import com.cyrino.data.datasource.LegacyDbDataSourceImpl
import com.cyrino.data.datasource.RoomDataSourceImpl
import com.cyrino.data.datasource.file.FileHandler
import com.cyrino.data.legacy.LegacyDatabase
import com.cyrino.data.repository.AppRepositoryImpl
import com.cyrino.data.room.AppDatabase
import com.cyrino.domain.datasource.LegacyDbDataSource
import com.cyrino.domain.datasource.RoomDataSource
import com.cyrino.domain.repository.AppRepository
import com.cyrino.domain.usecase.CheckDatabaseLoadedUseCase
import com.cyrino.domain.usecase.CreateQuoteUseCase
import com.cyrino.domain.usecase.DeleteQuoteUseCase
import com.cyrino.domain.usecase.GetAuthorWithQuotesUseCase
import com.cyrino.domain.usecase.GetAuthorsUseCase
import com.cyrino.domain.usecase.GetFavoriteQuotesUseCase
import com.cyrino.domain.usecase.GetQuotesBySearchKeyUseCase
import com.cyrino.domain.usecase.GetQuotesFromAuthorUseCase
import com.cyrino.domain.usecase.GetRandomQuoteUseCase
import com.cyrino.domain.usecase.LoadDatabaseUseCase
import com.cyrino.domain.usecase.MigrateLegacyDatabaseUseCase
import com.cyrino.domain.usecase.UpdateFavoriteStatusUseCase
import com.cyrino.domain.usecase.UpdateQuoteUseCase
import com.cyrino.frases.BuildConfig
import com.cyrino.frases.R
import com.cyrino.presentation.helpers.PreferencesHelper
import com.cyrino.presentation.ui.home.authors.AuthorsViewModel
import com.cyrino.presentation.ui.home.drawer.HomeViewModel
import com.cyrino.presentation.ui.home.explore.ExploreViewModel
import com.cyrino.presentation.ui.home.favorite.FavoriteViewModel
import com.cyrino.presentation.ui.quote.QuoteDetailViewModel
import com.cyrino.presentation.ui.quotelist.QuotListViewModel
import com.cyrino.presentation.ui.search.SearchViewModel
import com.cyrino.presentation.ui.splash.SplashViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

class MyApplication : Application() {

    companion object {
        /**
         * Holds the application context for helpers that have no context of their own. It is
         * assigned in onCreate, so reading it before the application is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context

        /** Bundled quote file in assets, one author per line (see FileHandler). */
        private const val QUOTES_ASSET = "quotes.txt"
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else, since the helpers read it on first use.
        appContext = applicationContext
        // Koin is started only once per process. Starting it again in the same process throws,
        // which is why the tests stop it after each case.
        startKoin {
            androidContext(this@MyApplication)
            modules(appModule)
        }
    }

    /**
     * The module object is built when the application instance is constructed, before onCreate
     * runs. Its lambdas run only when a type is first resolved, so androidContext() is available
     * by then and the order of the declarations does not matter.
     */
    private val appModule = module {
        // A single Room database for the process, stored under the file name from the build
        // config. The two DAOs below come from this same instance.
        single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, BuildConfig.DATA_BASE_NAME).build() }
        single { get<AppDatabase>().authorDao() }
        single { get<AppDatabase>().quoteDao() }
        single { FileHandler(androidContext(), QUOTES_ASSET) }
        // The language string is read from resources once, when the data source is first created.
        // It therefore follows the resource configuration in effect at that moment.
        single<RoomDataSource> { RoomDataSourceImpl(get(), get(), get(), androidContext().getString(R.string.language)) }
        single { LegacyDatabase(androidContext()) }
        single<LegacyDbDataSource> { LegacyDbDataSourceImpl(get()) }
        single<AppRepository> { AppRepositoryImpl(get(), get()) }
        single { PreferencesHelper }

        // Each factory returns a new use case on every injection, while the repository passed into
        // it is the shared single instance.
        factory { CheckDatabaseLoadedUseCase(get()) }
        factory { CreateQuoteUseCase(get()) }
        factory { DeleteQuoteUseCase(get()) }
        factory { GetAuthorWithQuotesUseCase(get()) }
        factory { GetAuthorsUseCase(get()) }
        factory { GetFavoriteQuotesUseCase(get()) }
        factory { GetQuotesBySearchKeyUseCase(get()) }
        factory { GetQuotesFromAuthorUseCase(get()) }
        factory { GetRandomQuoteUseCase(get()) }
        factory { LoadDatabaseUseCase(get()) }
        factory { MigrateLegacyDatabaseUseCase(get()) }
        factory { UpdateFavoriteStatusUseCase(get()) }
        factory { UpdateQuoteUseCase(get()) }

        // Each get() is resolved from the type of the matching constructor parameter, so the
        // number of get() calls must match the constructor's arity.
        viewModel { SplashViewModel(get(), get(), get(), get()) }
        viewModel { HomeViewModel(get()) }
        viewModel { AuthorsViewModel(get()) }
        viewModel { FavoriteViewModel(get(), get()) }
        viewModel { ExploreViewModel(get(), get()) }
        viewModel { SearchViewModel(get(), get()) }
        viewModel { QuotListViewModel(get(), get()) }
        viewModel { QuoteDetailViewModel(get(), get(), get(), get()) }
    }
}

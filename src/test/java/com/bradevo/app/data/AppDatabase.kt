package com.bradevo.app.data

import android.content.Context
import androidx.room.Room
import com.bradevo.app.data.db.MandateDatabase
import com.bradevo.app.network.MandateApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app database as SwitchingProvider case 3 builds it: the file "paisawatch.db", the six
 * migrations 7→13 and, for any other path, the destructive fallback its builder flags set.
 */
fun openAppDatabase(context: Context): MandateDatabase {
    val m = MandateDatabase.Companion
    return Room.databaseBuilder(context, MandateDatabase::class.java, "paisawatch.db")
        .addMigrations(m.MIGRATION_7_8, m.MIGRATION_8_9, m.MIGRATION_9_10, m.MIGRATION_10_11, m.MIGRATION_11_12, m.MIGRATION_12_13)
        .fallbackToDestructiveMigration()
        .build()
}

/** The app's Retrofit service against [baseUrl] (a MockWebServer on 127.0.0.1 in these tests). */
fun apiAt(baseUrl: String): MandateApiService =
    Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        .create(MandateApiService::class.java)

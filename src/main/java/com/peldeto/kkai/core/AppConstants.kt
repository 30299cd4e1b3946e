/*
 * Holds compile-time names for the preferences file and database, the database version and the
 * Spark credentials.
 */
package com.peldeto.kkai.core

object AppConstants {

    const val APP_SP_NAME = "app_sp"

    const val APP_DB_NAME = "app_db"

    // Spark
    const val SPARK_APP_ID = "YOUR_SPARK_APP_ID"

    const val SPARK_API_KEY = "YOUR_SPARK_API_KEY"

    const val SPARK_API_SECRET = "YOUR_SPARK_API_SECRET"

    const val APP_DB_VERSION = 1

}

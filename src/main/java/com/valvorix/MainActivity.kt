package com.valvorix

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import com.valvorix.common.common_data.api.ApiClient
import com.valvorix.common.common_data.api.LocalApiClient
import com.valvorix.features.onboarding.presentation.screen.compose.OnboardingGate

class MainActivity : ComponentActivity() {
    lateinit var api: ApiClient
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = ApiClient(getString(R.string.api_base_url))
        setContent {
            CompositionLocalProvider(LocalApiClient provides api) {
                OnboardingGate {
                }
            }
        }
    }
}

package workers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.otp.ui.PhoneAutoSubmit
import app.otp.ui.PhoneViewModel
import app.otp.ui.ScreenSlots
import app.ui.theme.LocalAppColors

/** The sign-in (landing) screen: a phone number and "Send OTP". */
object WorkerRegistry {

    /** Route "landing": onSendOtp(phone) opens the code screen, onSignInComplete goes on without a code. */
    @JvmStatic
    @Composable
    fun SignInScreen(
        onSendOtp: (String) -> Any?,
        onSignInComplete: () -> Any?,
        modifier: Modifier?,
        viewModel: PhoneViewModel = hiltViewModel(),
    ) {
        Column(modifier ?: Modifier) { Content(onSendOtp, onSignInComplete, viewModel) }
    }

    @JvmStatic
    @Composable
    fun Content(onSendOtp: (String) -> Any?, onSignInComplete: () -> Any?, viewModel: PhoneViewModel) {
        val context = LocalContext.current
        val onSent: (String) -> Unit = { onSendOtp(it) }
        val colors = LocalAppColors.current
        val state = viewModel.uiState.collectAsState()
        // The number last sent automatically; PhoneAutoSubmit clears it when the number gets short.
        val lastSent = remember { mutableStateOf<String?>(null) }
        LaunchedEffect(state.value) { PhoneAutoSubmit(context, viewModel, onSent, state, lastSent) }

        Column(
            Modifier.fillMaxSize().background(colors.background).padding(horizontal = 28.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            Text("PaisaWatch", color = colors.textPrimary, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(8.dp))
            Text("Sign in with your mobile number", color = colors.textSecondary, fontSize = 14.sp)
            Spacer(Modifier.height(24.dp))
            OutlinedTextField(
                value = state.value.phone,
                onValueChange = viewModel::onPhoneInput,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Mobile number") },
                prefix = { Text("+91 ") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                isError = state.value.error != null,
            )
            state.value.error?.let { Text(it, color = colors.danger, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp)) }
            Spacer(Modifier.height(20.dp))
            Button(
                onClick = { viewModel.sendOtp(onSent) },
                enabled = !state.value.isLoading,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colors.buttonContainer),
            ) { ScreenSlots(state, 0)(this) }
            Spacer(Modifier.height(8.dp))
            TextButton(onClick = { onSignInComplete() }, modifier = Modifier.fillMaxWidth()) {
                Text("Try the demo", color = colors.textSecondary)
            }
        }
    }
}

package app.otp

/**
 * Requests OTP delivery for the given phone number.
 */
class SendOtpJob(
    private val viewModel: OtpViewModel,
    private val phone: String,
) {
    suspend fun run() {
        // Anything sendOtp throws reaches the caller of run.
        viewModel.authRepository.sendOtp(phone)
    }
}

package com.bradevo.app.sms

import android.app.Application
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The tests' Application. Its component injects the SMS receiver the way the app's component does
 * (through SmsBroadcastReceiver_MembersInjector), with the SmsParser a test builds.
 */
class SmsTestApp : Application(), GeneratedComponentManager<Any>, SmsBroadcastReceiver_GeneratedInjector {
    lateinit var smsParser: SmsParser

    override fun generatedComponent(): Any = this

    override fun injectSmsBroadcastReceiver(smsBroadcastReceiver: SmsBroadcastReceiver) =
        SmsBroadcastReceiver_MembersInjector.injectSmsParser(smsBroadcastReceiver, smsParser)
}

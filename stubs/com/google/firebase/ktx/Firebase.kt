// Stand-in for the Firebase KTX entry point (com.google.firebase.ktx.Firebase): the receiver of the
// service extension properties such as Firebase.analytics.
package com.google.firebase.ktx

object Firebase

// Stand-in for RevenueCat's LogLevel: the least level Purchases writes to the log.
package com.revenuecat.purchases

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

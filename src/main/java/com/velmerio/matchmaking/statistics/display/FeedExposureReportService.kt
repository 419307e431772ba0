/*
 * Declares a body-less class, and each exposure manager creates one instance of it.
 */
package com.velmerio.matchmaking.statistics.display

class FeedExposureReportService

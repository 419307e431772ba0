/*
 * Event with no data; only its type signals a successful contact payment.
 */
package com.velmerio.matchmaking.contact

class PayContactSuccessEvent

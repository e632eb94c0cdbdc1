package com.evradex.client.api

/**
 * Marks a model decoded from a backend reply.
 */
interface Response

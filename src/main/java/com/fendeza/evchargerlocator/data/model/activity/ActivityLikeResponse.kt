package com.fendeza.evchargerlocator.data.model.activity

/**
 * Answer to a like or unlike of a community comment or picture. Callers only check that the call
 * succeeded; the body carries nothing they read.
 */
class ActivityLikeResponse

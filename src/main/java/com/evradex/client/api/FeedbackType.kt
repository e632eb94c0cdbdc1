/*
 * Fixed set of feedback categories, one constant for each kind of feedback.
 */
package com.evradex.client.api

enum class FeedbackType {
    BILLING,
    BILLING_REFUND,
    ACCOUNT_AND_LOGIN_ISSUES,
    AFFORDABILITY,
    FREE_FOR_SCHOOLS,
    FREE_FOR_HEALTHCARE_WORKERS,
    CORPORATE_MEMBERSHIP,
    TECH_ISSUES,
    FEATURE_REQUEST,
    PRACTICE_FEEDBACK,
    EXERCISE_ADVICE,
    OTHER,
    MASS_EMAIL_RESPONSE,
}

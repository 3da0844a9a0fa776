package app.widget

/**
 * Records the "memberId|taskId" pairs of the task widgets, kept the same way as the gift pairs.
 */
typealias TaskConfigStore = GiftConfigStore

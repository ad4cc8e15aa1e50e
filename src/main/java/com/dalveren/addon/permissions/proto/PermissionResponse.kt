package com.dalveren.addon.permissions.proto

/**
 * The answer to a permission request: one item per asked permission, in request order (null when
 * nothing was asked), and what the user tapped on the popup.
 */
class PermissionResponse(
    results: List<PermissionResultItem>?,
    val tapAction: PopupTapAction,
) {
    private val items: List<PermissionResultItem>? = results

    /** Whether the answer has been handed to its callback. */
    var isAcknowledged = false
        private set

    /** The system's answer for one permission. */
    enum class PermissionStatus(val value: Int) {
        NOT_GRANTED(0),
        GRANTED(1),
        PERMANENTLY_DENIED(2),
        UNSUPPORTED(3),
    }

    /** Extra information on how far a permission reaches; NO_INFO when there is none. */
    enum class AdditionInfo(val value: Int) {
        NO_INFO(0),
        /** All photos and videos can be read. */
        FULL_ACCESS(1),
        /** Only the photos and videos the user picked can be read. */
        PARTIAL_ACCESS(2),
        /** No photo or video can be read. */
        DENIED(3),
    }

    data class PermissionResultItem(val status: PermissionStatus, val additionInfo: AdditionInfo)

    /** Per asked permission, whether it is granted; null when nothing was asked. */
    fun results(): List<Boolean>? = items?.map { it.status == PermissionStatus.GRANTED }

    /** As [results], with no permissions read as an empty list. */
    fun getResultList(): List<Boolean> = results() ?: emptyList()

    fun getData(): PermissionResultData {
        val list = items ?: emptyList()
        return PermissionResultData(
            getResultList(),
            list.map { it.status.value },
            tapAction.ordinal,
            list.map { it.additionInfo.value },
        )
    }

    /** Marks the answer as handed to its callback. */
    fun ack() {
        isAcknowledged = true
    }
}

package com.dalveren.addon.contactpicker

/**
 * The contact-picker add-on: its bridges pick and read contacts through [provider].
 */
open class ContactPickerBase(@JvmField val provider: ContactPicker)

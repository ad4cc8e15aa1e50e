/*
 * Concrete picker that passes the given ContactPicker straight to ContactPickerBase and adds
 * nothing of its own.
 */
package com.dalveren.addon.contactpicker.impl

import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.ContactPickerBase

class ContactPickerImpl(provider: ContactPicker) : ContactPickerBase(provider)

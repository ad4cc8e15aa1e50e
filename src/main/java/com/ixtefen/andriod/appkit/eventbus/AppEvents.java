package com.ixtefen.andriod.appkit.eventbus;

/**
 * The contact events NetworkBus holds for the friends module's contact interface: set data, then
 * post() fires it on the network bus under the event's name.
 */
public final class AppEvents {
    private AppEvents() {
    }

    /** A phone number to drop from the local contacts. */
    public static final class ContactRemoveEvent extends BusEvents.Event {
        public ContactRemoveEvent() {
            super("CONTACT_REMOVE");
        }

        public void post() {
            fire();
        }
    }

    /** A contact name to save, as ResponseData keyed by the phone number. */
    public static final class ContactNameEvent extends BusEvents.Event {
        public ContactNameEvent() {
            super("CONTACT_NAME_SAVE");
        }

        public void post() {
            fire();
        }
    }

    /** A contact's flag, as a ContactResultInfo of the contact and the flag. */
    public static final class ContactFlagEvent extends BusEvents.Event {
        public ContactFlagEvent() {
            super("CONTACT_FLAG_SET");
        }

        public void post() {
            fire();
        }
    }
}

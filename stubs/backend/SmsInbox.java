// Stand-in for the SMS inbox of the phones (see Backend.java): the last validate code the backend sent to each number.
package backend;

public final class SmsInbox {

    private SmsInbox() {
    }

    /** The code last sent to the phone number and not used yet, or null. */
    public static String lastCode(String phoneNumber) {
        synchronized (Backend.class) {
            return Backend.validateCodes.get(phoneNumber);
        }
    }
}

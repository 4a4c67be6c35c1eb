/*
 * An exception that can carry a Challenge, read back through getChallenge; the no-argument and
 * cause constructors leave it null.
 */
package telrenex;

public class ChallengeException extends Exception {

    private Challenge challenge;

    public ChallengeException() {
        super();
    }

    public Challenge getChallenge() {
        return this.challenge;
    }

    /**
     * Has no message or cause; only the challenge is kept.
     */
    public ChallengeException(Challenge challenge) {

        this.challenge = challenge;

    }

    public ChallengeException(Throwable cause) {
        super(cause);
    }

    public void cancelChallenge() {

    }

    public void setMessage(String message) {

    }

    public void setStatusCode(int statusCode) {

    }

    public void setRealm(String realm) {

    }
}

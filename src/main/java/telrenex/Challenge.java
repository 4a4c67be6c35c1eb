package telrenex;

/**
 * The server's answer that a failed request carries into ChallengeException.
 */
public class Challenge {
}

package tasks;

/** The outcome of a finished piece of work, handed to a CompletionListener. */
public interface WorkResult {
}

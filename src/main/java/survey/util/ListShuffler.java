/*
 * Randomly reorders the given list in place with Collections.shuffle, so the list must support
 * element replacement.
 */
package survey.util;

import java.util.Collections;
import java.util.List;

public class ListShuffler {

    public void shuffle(List<?> answers) {
        Collections.shuffle(answers);
    }
}

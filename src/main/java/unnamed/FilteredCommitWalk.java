/*
 * Wraps another CommitWalker, taking its options and revision count, and passes on its commits in
 * the same order, dropping those marked by the flag bit checked below.
 */
package unnamed;

import java.io.IOException;

import org.eclipse.jgit.errors.IncorrectObjectTypeException;
import org.eclipse.jgit.errors.MissingObjectException;
import org.eclipse.jgit.revwalk.RevCommit;

public final class FilteredCommitWalk extends CommitWalker {
    private final CommitWalker source;

    public FilteredCommitWalk(CommitWalker w) {
        super(w.options);
        source = w;
    }

    @Override
    public int getRevisionCount() {
        return source.getRevisionCount();
    }

    @Override
    public RevCommit next()
            throws MissingObjectException, IncorrectObjectTypeException, IOException {
        for (;;) {
            RevCommit c = source.next();
            // A null from the source is the end of the walk and is returned as is; the loop
            // repeats only to step past a flagged commit.
            if (c == null)
                return null;
            // skip commits carrying flag bit 4
            if ((c.flags & 4) != 0)
                continue;
            return c;
        }
    }
}

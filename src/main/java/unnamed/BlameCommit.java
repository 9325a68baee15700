/*
 * Represents one commit-and-path node in a line-blame walk: it holds the blob's text (loaded by
 * computeBlame once objectId is set), a linked list of Region entries not yet attributed, and a
 * next link for chaining nodes. Parent, flag, author and time queries delegate to the wrapped
 * RevCommit, while ListCommit, NamedCommit and ReverseNode replace them for a list of commits, a
 * named pseudo-commit and a reverse walk. edit moves regions between a node and its parent
 * according to a diff, appendRegion fuses adjacent regions, and mergeFrom joins two region lists
 * ordered by result position.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import org.eclipse.jgit.blame.ReverseWalk;
import org.eclipse.jgit.diff.Edit;
import org.eclipse.jgit.diff.EditList;
import org.eclipse.jgit.diff.RawText;
import org.eclipse.jgit.errors.MissingObjectException;
import org.eclipse.jgit.internal.JGitText;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.ObjectLoader;
import org.eclipse.jgit.lib.ObjectReader;
import org.eclipse.jgit.lib.PersonIdent;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.revwalk.RevFlag;
import org.eclipse.jgit.revwalk.RevWalk;
import org.eclipse.jgit.treewalk.filter.PathFilter;
import org.eclipse.jgit.util.LfsFactory;

public class BlameCommit {
   /**
    * Blob id of the file at this commit; computeBlame opens it, so it must be set before that
    * call.
    */
   public ObjectId objectId;
   public RawText blameResult;

   /**
    * Head of a singly linked Region list; takeRegion, applyEdits and mergeFrom detach and rebuild
    * it.
    */
   public Region region;

   /**
    * Link for chaining nodes together; copyWith does not carry it over.
    */
   public BlameCommit next;
   public int nodeIndex;

   private Repository repository;
   public RevCommit commit;
   /**
    * Its getPath supplies the path for the attributes lookup, the path check in sameCommitAs and
    * the text of toString.
    */
   public PathFilter source;

   public BlameCommit(Repository repository, RevCommit commit, PathFilter source) {
      this.repository = repository;
      this.commit = commit;
      this.source = source;
   }

   public RevCommit getParent(int nth) {
      return this.commit.getParent(nth);
   }

   public void removeEntry(RevFlag entry) {
      this.commit.remove(entry);
   }

   public void addEntry(RevFlag entry) {
      this.commit.add(entry);
   }

   public PersonIdent getAuthor() {
      return this.commit.getAuthorIdent();
   }

   /**
    * Builds the copy through the overridable create, so a ReverseNode copy stays a ReverseNode;
    * blob text and region list are shared by reference with this node, and next stays null.
    */
   public BlameCommit copyWith(RevCommit other) {
      BlameCommit onto = this.create(this.repository, other, this.source);
      onto.objectId = this.objectId;
      onto.blameResult = this.blameResult;
      onto.region = this.region;
      onto.nodeIndex = this.nodeIndex;
      return onto;
   }

   public void computeBlame(ObjectReader cache) throws IOException {
      // Opens the blob, passes it through the LFS smudge filter chosen from the path's attributes
      // at this commit, and reads all bytes (the Integer.MAX_VALUE limit admits any size) into a
      // RawText.
      ObjectLoader result = LfsFactory.getInstance()
            .applySmudgeFilter(this.repository, cache.open(this.objectId, Constants.OBJ_BLOB),
                  LfsFactory.getAttributesForPath(this.repository, this.source.getPath(), this.commit)
                        .get(StringDecoder.decode("")));
      this.blameResult = new RawText(result.getCachedBytes(Integer.MAX_VALUE));
   }

   public boolean sameCommitAs(BlameCommit entry) {
      // Commits are compared by reference, so two distinct RevCommit objects with the same id do
      // not match; nodes whose commit is null match each other when their paths agree.
      return this.commit == entry.commit && this.source.getPath().equals(entry.source.getPath());
   }

   public void parseHeaders(RevWalk rw) throws MissingObjectException, IOException {
      rw.parseHeaders(this.commit);
   }

   public int getParentCount() {
      return this.commit.getParentCount();
   }

   public boolean hasEntry(RevFlag entry) {
      return this.commit.has(entry);
   }

   public BlameCommit create(Repository repository, RevCommit other, PathFilter source) {
      return new BlameCommit(repository, other, source);
   }

   /**
    * Here this node is the target and parent the source: parent's regions are taken, lines outside
    * the changed B ranges are attached to this node at A-side positions, and lines inside them go
    * back to parent.
    */
   public void edit(EditList editList, BlameCommit parent) {
      this.applyEdits(editList, this, parent);
   }

   // Hands the source's regions over to target where the edits leave lines
   // unchanged; the rest stays with source.
   private static void applyEdits(EditList editList, BlameCommit target, BlameCommit source) {
      // Detaching the list first lets both lists be rebuilt from scratch; prevSource tracks the
      // target's tail and prevTarget the source's tail.
      Region cur = source.takeRegion();
      Region prevSource = null;
      Region prevTarget = null;
      int i = 0;

      while(i < editList.size()) {
         if (cur == null) {
            return;
         }

         Edit e = editList.get(i);
         // An edit ending at or before the region's start does not touch it and is skipped by the
         // ++i below.
         if (e.getEndB() > cur.sourceStart) {
            if (cur.sourceStart < e.getBeginB()) {
               // overlap counts unchanged lines before the edit; they keep the same distance
               // before beginA, e.g. beginB 4, beginA 3 and sourceStart 1 give overlap 3 and A
               // start 0.
               int overlap = e.getBeginB() - cur.sourceStart;
               if (cur.length <= overlap) {
                  Region tmp = cur.next;
                  cur.sourceStart = e.getBeginA() - overlap;
                  prevSource = appendRegion(prevSource, target, cur);
                  cur = tmp;
                  continue;
               }

               // The region is longer than the gap: splitHead gets the A-side start and the
               // overlap count, e.g. sourceStart 2 and beginB 4 give overlap 2, and dropHead
               // receives the same count before the rest is checked against the edit's B range.
               Region left = cur.splitHead(e.getBeginA() - overlap, overlap);
               prevSource = appendRegion(prevSource, target, left);
               cur.dropHead(overlap);
            }

            // An edit with no B lines cannot hold region lines, so only the gap before it is
            // handled.
            if (e.getLengthB() != 0) {
               int curEnd = cur.sourceStart + cur.length;
               if (curEnd <= e.getEndB()) {
                  Region tmp = cur.next;
                  prevTarget = appendRegion(prevTarget, source, cur);
                  // When the region ends exactly at the edit's end the edit is used up and the
                  // index moves on; otherwise the same edit is checked against the next region.
                  if (curEnd == e.getEndB()) {
                     ++i;
                  }

                  cur = tmp;
                  continue;
               }

               // The region runs past the edit: the lines up to endB stay with source at their
               // current positions, and the rest is compared with the next edit.
               int overlap = e.getEndB() - cur.sourceStart;
               Region right = cur.splitHead(cur.sourceStart, overlap);
               prevTarget = appendRegion(prevTarget, source, right);
               cur.dropHead(overlap);
            }
         }

         ++i;
      }

      if (cur == null) {
         return;
      }

      // Leftover regions lie after the edits; the last edit is read here, so the edit list must
      // not be empty when regions remain.
      Edit last = editList.get(editList.size() - 1);
      int editEnd = last.getEndB();
      int shift = editEnd - last.getEndA();
      if (prevSource == null) {
         target.region = cur;
      } else {
         prevSource.next = cur;
      }

      do {
         // Only regions starting at or after the last edit's B end are shifted.
         if (editEnd <= cur.sourceStart) {
            cur.sourceStart -= shift;
         }

         cur = cur.next;
      } while(cur != null);

   }

   // Joins e onto prev when both are contiguous, else links it after prev.
   private static Region appendRegion(Region prev, BlameCommit target, Region e) {
      if (prev == null) {
         target.region = e;
         e.next = null;
         return e;
      } else {
         // Fusing needs contiguity on both result and source sides, e.g. prev at result 10, source
         // 4, length 3 fuses with e at result 13, source 7; then e is dropped and prev stays the
         // tail.
         int s1 = prev.resultStart;
         int l1 = prev.length;
         int s2 = e.resultStart;
         int s3 = prev.sourceStart;
         int l2 = prev.length;
         int s4 = e.sourceStart;
         if (s1 + l1 == s2 && s3 + l2 == s4) {
            prev.length += e.length;
            return prev;
         } else {
            prev.next = e;
            e.next = null;
            return e;
         }
      }
   }

   /**
    * Detaches the list so the caller owns it and this node holds none until a list is rebuilt.
    */
   private Region takeRegion() {
      Region r = this.region;
      this.region = null;
      return r;
   }

   public int getCommitTime() {
      return this.commit.getCommitTime();
   }

   @Override
   public String toString() {
      // Joins decoded fixed text with the path, a six-character abbreviated id when a commit is
      // set, and the region list.
      StringBuilder b = new StringBuilder();
      b.append(StringDecoder.decode(""));
      b.append(this.source.getPath());
      if (this.commit != null) {
         b.append(StringDecoder.decode(""));
         b.append(this.commit.abbreviate(6).name());
      }

      if (this.region != null) {
         b.append(StringDecoder.decode(""));
         b.append(this.region);
      }

      b.append(StringDecoder.decode(""));
      return b.toString();
   }

   // Merges both region lists, ordered by result start.
   public void mergeFrom(BlameCommit other) {
      // Both lists are detached and rebuilt into this node; on equal result starts the other
      // list's region goes first, and appendRegion may fuse adjacent regions.
      Region text = this.takeRegion();
      Region otext = other.takeRegion();
      Region head = null;

      while (text != null && otext != null) {
         if (text.resultStart < otext.resultStart) {
            Region rest = text.next;
            head = appendRegion(head, this, text);
            text = rest;
            continue;
         }
         Region rest = otext.next;
         head = appendRegion(head, this, otext);
         otext = rest;
      }

      // Once one list runs out, the other's head is appended and its rest is linked whole after
      // it, so fusing happens only at that seam.
      if (text != null) {
         Region rest = text.next;
         appendRegion(head, this, text).next = rest;
      } else {
         Region rest = otext.next;
         appendRegion(head, this, otext).next = rest;
      }

   }

   /**
    * Base nodes report no child; only NamedCommit returns one.
    */
   public BlameCommit getChild(int cnt) {
      return null;
   }

   /**
    * Node with no commit of its own whose parents are the list's commits in order, and whose
    * author is JGit's not-committed-yet text.
    */
   public static final class ListCommit extends BlameCommit {
      private List<RevCommit> commits;

      public ListCommit(Repository repository, PathFilter source, List<RevCommit> commits) {
         super(repository, (RevCommit) null, source);
         this.commits = commits;
      }

      @Override
      public RevCommit getParent(int nth) {
         return this.commits.get(nth);
      }

      @Override
      public PersonIdent getAuthor() {
         return new PersonIdent(JGitText.get().blameNotCommittedYet, "");
      }

      @Override
      public int getParentCount() {
         return this.commits.size();
      }

      @Override
      public void removeEntry(RevFlag entry) {
      }

      @Override
      public void addEntry(RevFlag entry) {
      }

      @Override
      public void parseHeaders(RevWalk rw) {
      }

      /**
       * Flag calls do nothing and every flag reads as present, so no flag check excludes this
       * node.
       */
      @Override
      public boolean hasEntry(RevFlag entry) {
         return true;
      }

      /**
       * Reports the largest int time, at or above any real commit time.
       */
      @Override
      public int getCommitTime() {
         return Integer.MAX_VALUE;
      }
   }

   /**
    * Pseudo-commit identified by a name; the node it leads to sits in child rather than coming
    * from getParent.
    */
   public static final class NamedCommit extends BlameCommit {
      public BlameCommit child;
      public String name;

      public NamedCommit(Repository db, String name, PathFilter source) {
         super(db, (RevCommit) null, source);
         this.name = name;
      }

      @Override
      public PersonIdent getAuthor() {
         return new PersonIdent(this.name, "");
      }

      /**
       * Counts one parent only when child is set, while getParent still returns null and getChild
       * supplies the node.
       */
      @Override
      public int getParentCount() {
         return this.child != null ? 1 : 0;
      }

      @Override
      public BlameCommit getChild(int cnt) {
         return this.child;
      }

      @Override
      public RevCommit getParent(int nth) {
         return null;
      }

      @Override
      public void removeEntry(RevFlag entry) {
      }

      @Override
      public void addEntry(RevFlag entry) {
      }

      @Override
      public void parseHeaders(RevWalk rw) {
      }

      @Override
      public boolean hasEntry(RevFlag entry) {
         return true;
      }

      @Override
      public int getCommitTime() {
         return Integer.MAX_VALUE;
      }
   }

   /**
    * Node for a reverse walk, where the roles of parents and children are swapped.
    */
   public static final class ReverseNode extends BlameCommit {
      public ReverseNode(Repository db, ReverseWalk.ReverseCommit c, PathFilter s) {
         super(db, c, s);
      }

      @Override
      public RevCommit getParent(int nth) {
         // Parents here are the commit's children as recorded by ReverseWalk.ReverseCommit; the
         // cast requires commit to be a ReverseCommit.
         return ((ReverseWalk.ReverseCommit) this.commit).getChild(nth);
      }

      @Override
      public int getParentCount() {
         return ((ReverseWalk.ReverseCommit) this.commit).getChildCount();
      }

      @Override
      public BlameCommit create(Repository db, RevCommit other, PathFilter s) {
         return new ReverseNode(db, (ReverseWalk.ReverseCommit) other, s);
      }

      /**
       * Negation reverses any ordering by commit time, e.g. time 100 becomes -100 and falls below
       * time 50's -50.
       */
      @Override
      public int getCommitTime() {
         return -this.commit.getCommitTime();
      }

      @Override
      public String toString() {
         // Prefixes the base description with a decoded marker.
         StringBuilder b = new StringBuilder(StringDecoder.decode(""));
         b.append(super.toString());
         return b.toString();
      }
   }
}

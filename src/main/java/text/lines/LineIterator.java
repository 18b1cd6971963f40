/*
 * Reads lines lazily from the BufferedReader held in the source's b field, keeping at most one
 * line ahead. hasNext reads a line and caches it. next hands out the cached line and clears it.
 * Once readLine returns null, the exhausted flag stops any further reads.
 */
package text.lines;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

import k3.d_2;

import l3.o_2;

public final class LineIterator implements Iterator, x3.a {
   public final o_2 source;
   public String nextLine;
   public boolean exhausted;

   public LineIterator(o_2 source) {
      this.source = source;
   }

   @Override
   public final boolean hasNext() {
      try {
         // The null check stops repeated hasNext calls from using up lines. The exhausted flag
         // stops reading after the end of the stream.
         if (this.nextLine == null && !this.exhausted) {
            this.nextLine = ((BufferedReader)this.source.b).readLine();
            if (this.nextLine == null) {
               this.exhausted = true;
            }
         }

         return this.nextLine != null;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Object next() {
      if (hasNext()) {
         String line = this.nextLine;
         // Clearing the cache makes the next hasNext call read a fresh line.
         this.nextLine = null;
         d_2.e(line);
         return line;
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   // Rethrows checked exceptions (such as IOException from readLine) without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

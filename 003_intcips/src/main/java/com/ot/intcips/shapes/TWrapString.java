/*
 * Keeps text in a growable char buffer whose content ends at the first zero char or at the buffer
 * end, so length() rescans the buffer on each call. The constructor ensures the content ends with
 * a newline, which gives the tokenizer a final delimiter. nextToken moves the tokens_count cursor
 * forward, and initTokens resets it and sets the delimiters and the keep-delimiter rule.
 */
package com.ot.intcips.shapes;

public class TWrapString {
    protected char[] text;
    protected int index = 0;
    protected int tokens_count = 0;
    protected int IncreasingStep = 10;
    protected char[] delimers = {
                                ' ', '\n', '\r'};
    protected boolean append = false;

    public TWrapString(char[] Text) {
        char lastUnZeroChar = 0;

        boolean zeroPassed = false;
        text = new char[Text.length];
        int i=0;
        for (i=0; i < Text.length; i++) {
            text[i] = Text[i];
            // zeroPassed stays false here, so this keeps the last non-zero char of the whole
            // input: for "ab" it is 'b', and a newline gets appended.
            if (zeroPassed == false && Text[i] != 0){
                lastUnZeroChar=Text[i];
            } else
                zeroPassed = false;
        }

        if (lastUnZeroChar!='\n') append('\n');
    }

    public void append(char c) {
        // A full buffer has no zero slot, so it grows by IncreasingStep before the char lands at
        // index length().
        if (length() == text.length) {
            increaseRange(IncreasingStep);
        }

        try {
            text[length()] = c;
        } catch (ArrayIndexOutOfBoundsException a) {
            System.err.println("append: length() = " + length()+" length = " + text.length);
        }
    }

    public char charAt(int index) {
        try {
            return text[index];
        } catch (ArrayIndexOutOfBoundsException a) {
            System.err.println(
                    "Index is out of range in TWrapString.charAt(" + index +
                    ")");
            return (char) 0;
        }
    }

    public void delete(int Index) {
        if (Index < 0)
            return;

        // Indexes from length()-1 up are ignored: for "abc\n" only indexes 0 to 2 shift the text,
        // and the final char stays.
        if (Index >= length()-1)
            return;

        int len = length();

        for (int i = Index; i < len; i++) {
            if (i + 1 < len)
                text[i] = text[i + 1];
            else {
                try {
                    text[i] = 0;
                } catch (ArrayIndexOutOfBoundsException exc) {
                }
                break;
            }
        }
    }

    public boolean hasMoreTokens() {
        if (tokens_count < length())
            return true;
        else
            return false;
    }

    protected void increaseRange(int how) {
        char[] tmp = new char[text.length+how];
        for (int i = 0; i < text.length; i++)
            tmp[i] = text[i];
        text = (char[]) tmp.clone();
    }

    public void initTokens(char[] delimers, boolean append) {
        tokens_count = 0;
        this.delimers = delimers;
        this.append = append;
    }

    public void insert(int index, char c) {
        if (index == length())
                {
            append(c);
            return;
                }
        try {
            if (length() == text.length)
                increaseRange(IncreasingStep);

            // The copy keeps the old chars so the shift right can read them after text[index] is
            // overwritten: insert(1,'x') on "ab\n" gives "axb\n".
            char[] buf = (char[])text.clone();
            int len = length();
            text[index] = c;

            for (int i = index; i < len; i++)
                text[i + 1] = buf[i];
        } catch (Exception e) {
            System.err.println("insert exception: index = " + index+" length" + text.length+" length() = " + length());
        }

        text[index] = c;

    }


    public int length() {
        int result = 0;

        for (int i = 0; i < text.length && text[i] != 0; i++, result++);

        return result;
    }

    public char[] nextToken() {
        int len = 0;
        try {
            while (true) {
                boolean toBreak = false;
                for (int i = 0; i < delimers.length; i++)
                    if (text[tokens_count + len] == delimers[i]) {
                        toBreak = true;
                        break;
                    }

                if (toBreak) {
                    // With append false a delimiter comes back as its own one-char token, so "ab
                    // cd\n" yields "ab", " ", "cd", "\n"; with append true it yields "ab " and
                    // "cd\n".
                    if (append || len == 0)
                        len++;
                    char[] token = new char[len];

                    for (int i = 0; i < len; i++, tokens_count++)
                        token[i] = text[tokens_count];

                    return token;
                }

                len++;
            }
        } catch (ArrayIndexOutOfBoundsException exc) {
            // Running past the buffer end without a delimiter gives a one-char token holding zero,
            // and the cursor does not move.
            System.err.println("Exception raised in TWrapString.nextToken()");
            return new char[1];
        }
    }

    public int size() {
        return text.length;
    }

    public String toString() {
        // The string is built from the whole buffer, so zero slots after the content are included.
        return new String(text);
    }
}

package parser;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Speculative state (cursor, backtrackNode, skipCount, recording) and committed state (root,
 * lastToken, tokenIndex) live side by side in one instance, so one instance parses one input at a
 * time and setInput must run before each parse.
 */
public final class ExprParser extends ParserBase implements TokenStream, Grammar
{
    /**
     * Bit sets of token kinds 0 to 31 for each of the 54 decision points, indexed like expectedAt;
     * bit j set means kind j is accepted there. Filled once by the static initializer and only
     * read through bit tests in buildError.
     */
    private static int[] lookaheadMaskLow;
    /**
     * Same layout as the low table for kinds 32 to 63: bit j stands for kind j + 32.
     */
    private static int[] lookaheadMaskMid;
    /**
     * Same layout for the kinds from 64 up: bit j stands for kind j + 64.
     */
    private static int[] lookaheadMaskHigh;
    /**
     * Number of token kinds currently held in pathBuffer for the sequence being recorded during
     * replay.
     */
    private int pathLength;
    /**
     * Set by fetchLookahead to the token already linked after root, or to null when that token had
     * to be read from nodeFactory in the same call.
     */
    public Token peekNode;
    /**
     * Position of a speculative scan; matchToken advances it, and scan methods save and restore it
     * to backtrack between alternatives. The committing parse methods never touch it.
     */
    private Token cursor;
    /**
     * Furthest token a scan has reached. Only stepping past it reads new tokens and counts against
     * skipCount, so going back over tokens after backtracking costs nothing.
     */
    private Token backtrackNode;
    /**
     * Frontier tokens a scan may still read; matchToken throws failure when a match leaves it at
     * zero, and the wrapper counts that as success. Starting from Integer.MAX_VALUE it does not
     * reach zero in practice, so such scans run to completion.
     */
    private int skipCount;
    /**
     * Scratch array holding the sequence most recently copied out for alternatives.
     */
    private int[] currentPath;
    /**
     * Stack-based tree builder. Each scope opened here has to be closed, cleared or popped on
     * every path, which is why the parse methods wrap their bodies in try/catch/finally.
     */
    protected TreeBuilder treeBuilder = new TreeBuilder();
    /**
     * Count of loop bodies being parsed; parseCallChain and parseWhileLoop raise it around their
     * body, and parseBreak and parseContinue report when it is zero.
     */
    private int nestingDepth;
    /**
     * Per decision point, the tokenIndex at which that point last looked for a continuation;
     * buildError only uses points whose value equals the current tokenIndex, and -1 means not
     * reached since setInput.
     */
    private final int[] expectedAt;
    /**
     * One chain of MemoEntry per lookahead slot, recording where scans started and how far they
     * read, so buildError can replay them with recording on.
     */
    private final MemoEntry[] memoTable;
    /**
     * True only while replayMemo runs; makes matchToken report each examined token to recordPath.
     */
    private boolean recording;
    /**
     * Successful consumes since the last memo sweep in consumeNode.
     */
    private int sweepCounter;
    // shared instance thrown when a speculative scan has looked far enough
    private final ParseFailure failure;
    /**
     * Expected token sequences gathered by buildError and recordPath; cleared at the start of each
     * buildError.
     */
    private List<int[]> alternatives;
    /**
     * Kind consumeNode wanted when it failed; buildError adds it to the expected set and resets it
     * to -1.
     */
    private int pendingToken;
    /**
     * Kinds on the path currently recorded during replay; recordPath ignores depths of 100 or
     * more, so writes stay inside the 100 slots.
     */
    private int[] pathBuffer;
    /**
     * Character-level tokenizer that nodeFactory wraps; setInput reinitializes it instead of
     * replacing it.
     */
    Lexer lexer;
    /**
     * Token source: each new token is pulled with getNextToken and linked onto the previous
     * token's next field, so scans and the committing parser share one token list.
     */
    public NodeFactory nodeFactory;
    /**
     * Last consumed token. It starts as an empty sentinel Token, and its next chain holds tokens
     * already read ahead by peeks or scans.
     */
    public Token root;
    /**
     * Cached kind of the token after root, or -1 when unknown; consumeNode resets it so the next
     * peek reads the new successor.
     */
    private int lastToken;
    /**
     * Number of tokens consumed since setInput; the time stamp compared against expectedAt values
     * and MemoEntry.gen.
     */
    private int tokenIndex;

    /**
     * The three mask tables are built once when the class loads, before any instance can reach
     * buildError.
     */
    static
    {
        initTable0();
        initTable1();
        initTable2();
    }

    /**
     * Builds the parser around a Reader with its fields in the same state setInput leaves them,
     * except that the lexer and node factory are created here rather than reinitialized.
     */
    public ExprParser(Reader inputStream)
    {
        nestingDepth = 0;
        // One slot per decision point; the same bound 54 is looped over here, in setInput and in
        // buildError.
        expectedAt = new int[54];
        // 33 memo slots, numbered 0 to 32 as used by the lookahead wrappers and by replayMemo's
        // switch.
        memoTable = new MemoEntry[33];
        recording = false;
        sweepCounter = 0;
        failure = new ParseFailure();
        alternatives = new ArrayList<>();
        pendingToken = -1;
        // Holds at most 99 recorded kinds, because recordPath rejects depth 100 and above.
        pathBuffer = new int[100];
        lexer = new Lexer(inputStream, 1, 1);
        nodeFactory = new NodeFactory(lexer);
        root = new Token();
        lastToken = -1;
        tokenIndex = 0;
        // -1 never equals a tokenIndex, so no decision point counts as reached before parsing
        // starts.
        for (int i = 0; i < 54; i++)
        {
            expectedAt[i] = -1;
        }
        // Each slot starts with an entry whose gen is 0; replay requires gen above tokenIndex, so
        // these placeholders are never replayed until memoize reuses them.
        for (int i = 0; i < memoTable.length; i++)
        {
            memoTable[i] = new MemoEntry();
        }
    }

    /**
     * Checks without consuming whether a block-expression shape starts at the next token, letting
     * the scan read up to amount frontier tokens. scanBlockExpression returns true on mismatch, so
     * found really holds the failure flag and the result is its negation. A ParseFailure means the
     * budget ran out on a matched token, which counts as a match. The finally block memoizes slot
     * 4 on every exit, the exceptional one included.
     */
    private boolean lookaheadBlockExpression(int amount)
    {
        skipCount = amount;
        // Both scan pointers start at root, so the first matchToken looks at root.next, the token
        // after the last consumed one.
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanBlockExpression();
        }
        catch (ParseFailure e)
        {
            // Thrown only after matchToken accepted the token that used up the budget, so the
            // prefix examined so far matched.
            return true;
        }
        finally
        {
            memoize(4, amount);
        }
        return !found;
    }

    /**
     * Else branch that is a single statement; scanElse tries it only after the block form fails.
     */
    private boolean scanElseStatement()
    {
        if (scanStatement()) return true;
        return false;
    }

    /**
     * Integer literal alternative of scanLiteral, a single kind 80.
     */
    private boolean scanIntegerLiteralAlt()
    {
        if (scanIntegerLiteral()) return true;
        return false;
    }

    /**
     * Matches kind 76 followed by any number of dotted segments. The loop saves cursor before each
     * attempt and keeps going while the segment matches; after the first failed attempt it
     * restores cursor to where that attempt began, so the partial input of the failed try is not
     * counted.
     */
    private boolean scanDottedName()
    {
        if (matchToken(76)) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanDottedSegment());
        cursor = saved;
        return false;
    }

    /**
     * Kind 14, a declared name, then an optional initializer: when scanInitializer fails, cursor
     * returns to before it and the scan still succeeds.
     */
    private boolean scanVarDeclaration()
    {
        if (matchToken(14)) return true;
        if (scanDeclaredName()) return true;
        Token saved = cursor;
        if (scanInitializer()) cursor = saved;
        return false;
    }

    /**
     * Single kind 32, used by lookaheadSemicolon and as the optional trailer of
     * scanExpressionStatement.
     */
    private boolean scanSemicolon()
    {
        if (matchToken(32)) return true;
        return false;
    }

    /**
     * Same protocol as lookaheadBlockExpression for the shape kind 28, statement, kind 32,
     * memoized in slot 5. parseStatementDispatch tries it after the block-expression check; either
     * match leads to parseBlock.
     */
    private boolean lookaheadBlockStatement(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanBlockStatement();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(5, amount);
        }
        return !found;
    }

    /**
     * Kind 14 followed by a declared name; the first alternative of scanForeachVariable.
     */
    private boolean scanForeachVar()
    {
        if (matchToken(14)) return true;
        if (scanDeclaredName()) return true;
        return false;
    }

    /**
     * Float literal alternative of scanLiteral, a single kind 81.
     */
    private boolean scanFloatLiteralAlt()
    {
        if (scanFloatLiteral()) return true;
        return false;
    }

    /**
     * Kind 53 followed by a full expression. Every assignment form scans its right operand too, so
     * with a budget of 2 the operator and the first operand token decide.
     */
    private boolean scanAddAssign()
    {
        if (matchToken(53)) return true;
        if (scanExpression()) return true;
        return false;
    }

    private boolean scanPragma()
    {
        if (matchToken(25)) return true;
        if (scanDottedName()) return true;
        if (scanPragmaValue()) return true;
        return false;
    }

    /**
     * Kind 35 then another dotted name; through the mutual recursion with scanDottedName one
     * segment scan takes in all remaining segments.
     */
    private boolean scanDottedSegment()
    {
        if (matchToken(35)) return true;
        if (scanDottedName()) return true;
        return false;
    }

    /**
     * Checks for a trailing kind 32 after an expression statement, memoized in slot 6. It is
     * called with amount 2 but scanSemicolon reads a single token, so the budget never reaches
     * zero and only the match itself decides.
     */
    private boolean lookaheadSemicolon(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanSemicolon();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(6, amount);
        }
        return !found;
    }

    /**
     * Second alternative of scanForeachVariable: an identifier of either accepted kind.
     */
    private boolean scanForeachIdentifier()
    {
        if (scanIdentifier()) return true;
        return false;
    }

    /**
     * Boolean alternative of scanLiteral.
     */
    private boolean scanBooleanLiteralAlt()
    {
        if (scanBooleanLiteral()) return true;
        return false;
    }

    /**
     * Kind 55 followed by a full expression.
     */
    private boolean scanSubtractAssign()
    {
        if (matchToken(55)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Ordered choice over the five prefix forms and the postfix expression. Each alternative
     * starts from the saved cursor; the first one that succeeds ends the scan with success,
     * otherwise cursor is reset and the next is tried.
     */
    private boolean scanUnary()
    {
        Token saved = cursor;
        if (!scanNegate()) return false;
        cursor = saved;
        if (!scanComplement()) return false;
        cursor = saved;
        if (!scanNot()) return false;
        cursor = saved;
        if (!scanEmptyOperator()) return false;
        cursor = saved;
        if (!scanSizeOperator()) return false;
        cursor = saved;
        if (scanPostfixAlt()) return true;
        return false;
    }

    /**
     * Nine alternatives, one per assignment kind 53 to 61, each including its right-hand
     * expression; the first success wins. Used by lookaheadAssignment and by the repetition in
     * scanAssignment.
     */
    private boolean scanAssignmentOperator()
    {
        Token saved = cursor;
        if (!scanAddAssign()) return false;
        cursor = saved;
        if (!scanSubtractAssign()) return false;
        cursor = saved;
        if (!scanMultiplyAssign()) return false;
        cursor = saved;
        if (!scanDivideAssign()) return false;
        cursor = saved;
        if (!scanModuloAssign()) return false;
        cursor = saved;
        if (!scanAndAssign()) return false;
        cursor = saved;
        if (!scanOrAssign()) return false;
        cursor = saved;
        if (!scanXorAssign()) return false;
        cursor = saved;
        if (scanAssign()) return true;
        return false;
    }

    /**
     * Decides in parseMemberName whether kind 35 plus another name follows, memoized in slot 7.
     * With amount 2 the scan stops by throwing as soon as kind 35 and the following kind 76 have
     * matched.
     */
    private boolean lookaheadDottedSegment(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanDottedSegment();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(7, amount);
        }
        return !found;
    }

    private boolean scanPragmaInteger()
    {
        if (matchToken(80)) return true;
        return false;
    }

    /**
     * Template literal alternative of scanLiteral, a single kind 83.
     */
    private boolean scanTemplateLiteralAlt()
    {
        if (scanTemplateLiteral()) return true;
        return false;
    }

    /**
     * Kind 56 followed by a full expression.
     */
    private boolean scanMultiplyAssign()
    {
        if (matchToken(56)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Kind 26, an optional parameter list, kind 27; a failed list restores cursor, so an empty
     * list is accepted.
     */
    private boolean scanParameters()
    {
        if (matchToken(26)) return true;
        Token saved = cursor;
        if (scanParameterList()) cursor = saved;
        if (matchToken(27)) return true;
        return false;
    }

    /**
     * Fills the low mask table; the values are used only as bit sets by buildError.
     */
    private static void initTable0()
    {
        lookaheadMaskLow = new int[]{
                1472199168, 1412407296, 1412407296, 0, 1472199168, 1472199168, 1412407296, 1472199168, 1472199168,
                1024, 1472199168, 1472199168, 16384, 0, 917504, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1412407296,
                0, 917504, 786432, 1412407296, 0, 0, 0, 1412407296, 0, 1412407296, 0, 1412407296, 0, 1412407296, 0, 0,
                69206016, 69206016, 0, 1073741824, 917504, 1073741824, 1073741824
        };
    }

    /**
     * parseAssignment calls this with amount 2, so the operator and the first token of the right
     * operand decide; memoized in slot 8. With next kinds 61 and 80, scanAssign matches 61, the
     * prefix alternatives fail on 80 without throwing, and scanIntegerLiteral finally matches 80
     * at the frontier with the budget at zero, so failure is thrown and the result is true.
     */
    private boolean lookaheadAssignment(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanAssignmentOperator();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(8, amount);
        }
        return !found;
    }

    private boolean scanPragmaFloat()
    {
        if (matchToken(81)) return true;
        return false;
    }

    /**
     * String literal alternative of scanLiteral, a single kind 82.
     */
    private boolean scanStringLiteralAlt()
    {
        if (scanStringLiteral()) return true;
        return false;
    }

    /**
     * Kind 57 followed by a full expression.
     */
    private boolean scanDivideAssign()
    {
        if (matchToken(57)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * A parameter is a single kind 76 token.
     */
    private boolean scanParameterName()
    {
        if (matchToken(76)) return true;
        return false;
    }

    /**
     * Fills the mid mask table, read the same way as the low table.
     */
    private static void initTable1()
    {
        lookaheadMaskMid = new int[]{
                -2147483647, -2147483648, -2147483648, 1, -2147483648, -2147483647, -2147483648, -2147483647,
                -2147483647, 0, -2147483647, -2147483647, 0, 536870912, 0, 1071644672, 96, 96, 256, 128, 0, 0, 0, 1536,
                1536, 2095104, 2095104, -1073741824, 0, 0, -2147483648, 0, 0, 0, -2147483648, 4, 16, 4, -2147483646, 4,
                -2147483648, 4, -2147483648, 4, -2147483648, 4, 0, 0, 0, 0, 0, 0, 8, 8
        };
    }

    // moves to the next token, or fails with a parse error when it is not of the given kind
    private Token consumeNode(int kind) throws ParseException2
    {
        // The successor is reused when a peek or scan has already linked it, otherwise it is read
        // and linked now. On a kind mismatch root goes back to the previous token before
        // buildError runs, so the error refers to the last token accepted.
        Token previous = root;
        Token next = previous.next;
        if (next == null)
        {
            next = nodeFactory.getNextToken();
            previous.next = next;
        }
        root = next;
        // A cached peek belonged to the old position and would be wrong after the advance.
        lastToken = -1;
        if (root.kind != kind)
        {
            root = previous;
            pendingToken = kind;
            throw buildError();
        }
        // tokenIndex only advances on success, which keeps expectedAt and MemoEntry.gen
        // comparisons tied to accepted tokens.
        tokenIndex++;
        // The counter runs 1 to 101 and then resets, so the sweep happens on every 101st
        // successful consume. Entries whose gen is below the new tokenIndex lose their start
        // token; tokenIndex only grows until setInput, and replay needs gen above it, so these
        // entries can never be replayed again.
        if (++sweepCounter > 100)
        {
            sweepCounter = 0;
            for (int i = 0; i < memoTable.length; i++)
            {
                for (MemoEntry entry = memoTable[i]; entry != null; entry = entry.next)
                {
                    if (entry.gen < tokenIndex)
                    {
                        entry.first = null;
                    }
                }
            }
        }
        return root;
    }

    private boolean scanPragmaString()
    {
        if (matchToken(82)) return true;
        return false;
    }

    /**
     * Null alternative of scanLiteral, a single kind 17.
     */
    private boolean scanNullLiteralAlt()
    {
        if (scanNull()) return true;
        return false;
    }

    /**
     * Kind 58 followed by a full expression.
     */
    private boolean scanModuloAssign()
    {
        if (matchToken(58)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Either one or more index groups or a dot access, tried in that order from the same saved
     * cursor.
     */
    private boolean scanMemberSelector()
    {
        Token saved = cursor;
        if (!scanArrayAccessAlt()) return false;
        cursor = saved;
        if (scanDotAccessAlt()) return true;
        return false;
    }

    /**
     * Fills the high mask table, read the same way as the other two.
     */
    private static void initTable2()
    {
        lookaheadMaskHigh = new int[]{
                1021576, 1020552, 1020552, 0, 1020552, 1021576, 1020552, 1021576, 1021576, 0, 1021576, 1021576,
                36864, 0, 463360, 0, 0, 0, 0, 0, 32, 64, 16, 256, 256, 0, 0, 0, 7, 7, 1020552, 36864, 983552, 0,
                1020552, 0, 0, 0, 1020552, 0, 1020552, 0, 1020552, 0, 1020552, 0, 4096, 4096, 4096, 264192, 0, 1020416,
                0, 0
        };
    }

    // speculative match of one token; true means the scan failed
    private boolean matchToken(int kind)
    {
        // At the frontier, where cursor equals backtrackNode, the step reads or reuses the next
        // token, counts it against skipCount and moves the frontier; behind the frontier it just
        // follows next, so retrying an alternative over tokens already seen uses none of the
        // budget.
        Token current = cursor;
        if (current == backtrackNode)
        {
            skipCount--;
            Token next = current.next;
            if (next == null)
            {
                next = nodeFactory.getNextToken();
                current.next = next;
            }
            cursor = next;
            backtrackNode = next;
        }
        else
        {
            cursor = current.next;
        }
        // During replay, the number of steps from root to the new cursor is this kind's 1-based
        // position in the sequence being recorded. When the cursor cannot be reached from root,
        // the walk ends at null and nothing is recorded.
        if (recording)
        {
            Token token = root;
            int distance = 0;
            for (; token != null && token != cursor; token = token.next)
            {
                distance++;
            }
            if (token != null)
            {
                recordPath(kind, distance);
            }
        }
        Token scanned = cursor;
        // A mismatch returns true without throwing even at zero budget, so the enclosing scan can
        // still backtrack to another alternative.
        if (scanned.kind != kind)
        {
            return true;
        }
        // A match on the last budgeted frontier token stops the whole scan by throwing the shared
        // failure, which the wrapper catches as a match. With amount 2, the first frontier match
        // leaves skipCount 1, the second leaves 0 and the throw follows.
        if (skipCount == 0 && scanned == backtrackNode)
        {
            throw failure;
        }
        return false;
    }

    private boolean scanPragmaName()
    {
        if (scanDottedName()) return true;
        return false;
    }

    /**
     * NaN alternative of scanLiteral, a single kind 73.
     */
    private boolean scanNaNLiteralAlt()
    {
        if (scanNaN()) return true;
        return false;
    }

    /**
     * Kind 59 followed by a full expression.
     */
    private boolean scanAndAssign()
    {
        if (matchToken(59)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * A single argument list following a member selector.
     */
    private boolean scanMethodArguments()
    {
        if (scanArguments()) return true;
        return false;
    }

    /**
     * Peeks the kind after root without consuming, reading and linking the token when needed, and
     * caches it in lastToken so repeated checks at one position cost a single read.
     */
    private int fetchLookahead()
    {
        Token node = root;
        Token nextNode = node.next;
        peekNode = nextNode;
        if (nextNode == null)
        {
            nextNode = nodeFactory.getNextToken();
            node.next = nextNode;
        }
        return lastToken = nextNode.kind;
    }

    private boolean scanPragmaTrue()
    {
        if (matchToken(18)) return true;
        return false;
    }

    /**
     * An additive operand optionally followed by one relational form; there is no repetition,
     * matching parseMultiplicative, which takes at most one relational operator.
     */
    private boolean scanRelational()
    {
        if (scanAdditive()) return true;
        Token saved = cursor;
        if (scanRelationalOperator()) cursor = saved;
        return false;
    }

    /**
     * Kind 60 followed by a full expression.
     */
    private boolean scanOrAssign()
    {
        if (matchToken(60)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * An and-operand followed by any number of kind-40 continuations, with the same
     * save-and-restore repetition as scanDottedName.
     */
    private boolean scanOr()
    {
        if (scanAnd()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextOr());
        cursor = saved;
        return false;
    }

    // re-runs the memoized scans to collect the expected token sequences for an error report
    private void replayMemo()
    {
        // Each slot's chain is walked and every scan whose gen lies beyond tokenIndex, meaning it
        // read past the failed position, is rerun from its recorded first token with its original
        // budget. With recording on, each matchToken call feeds recordPath, so the kinds those
        // scans tried become candidate sequences.
        recording = true;
        for (int i = 0; i < 33; i++)
        {
            // A ParseFailure from a replayed scan that reaches its budget ends this slot's walk;
            // the remaining entries of the same chain are skipped and the next slot begins.
            try
            {
                MemoEntry entry = memoTable[i];
                do
                {
                    // Entries that stopped at or before the current token add nothing beyond the
                    // single-token masks.
                    if (entry.gen > tokenIndex)
                    {
                        skipCount = entry.arg;
                        backtrackNode = cursor = entry.first;
                        // Slot numbers match those the lookahead wrappers pass to memoize, so the
                        // same scan runs again.
                        switch (i)
                        {
                            case 0:
                                scanArgumentsOpen();
                                break;
                            case 1:
                                scanAnnotationToken();
                                break;
                            case 2:
                                scanVarToken();
                                break;
                            case 3:
                                scanAnnotationStart();
                                break;
                            case 4:
                                scanBlockExpression();
                                break;
                            case 5:
                                scanBlockStatement();
                                break;
                            case 6:
                                scanSemicolon();
                                break;
                            case 7:
                                scanDottedSegment();
                                break;
                            case 8:
                                scanAssignmentOperator();
                                break;
                            case 9:
                                scanAdditiveOperator();
                                break;
                            case 10:
                                scanNextArrayElement();
                                break;
                            case 11:
                                scanNamespacedFunctionStart();
                                break;
                            case 12:
                                scanFunctionStart();
                                break;
                            case 13:
                                scanQuotedFunctionStart();
                                break;
                            case 14:
                                scanNamespacedCall();
                                break;
                            case 15:
                                scanSimpleCall();
                                break;
                            case 16:
                                scanArrayAccessStart();
                                break;
                            case 17:
                                scanDotStart();
                                break;
                            case 18:
                                scanCallArgumentsOpen();
                                break;
                            case 19:
                                scanLambda();
                                break;
                            case 20:
                                scanParenthesisOpen();
                                break;
                            case 21:
                                scanMapStart();
                                break;
                            case 22:
                                scanEmptyMapStart();
                                break;
                            case 23:
                                scanSetStart();
                                break;
                            case 24:
                                scanEmptySetStart();
                                break;
                            case 25:
                                scanArrayStart();
                                break;
                            case 26:
                                scanNewStart();
                                break;
                            case 27:
                                scanFunctionCall();
                                break;
                            case 28:
                                scanMoreArgumentsOpen();
                                break;
                            case 29:
                                scanSizeMethod();
                                break;
                            case 30:
                                scanEmptyMethod();
                                break;
                            case 31:
                                scanMethodCall();
                                break;
                            case 32:
                                scanMemberAccess();
                                break;
                            default:
                                break;
                        }
                    }
                    entry = entry.next;
                }
                while (entry != null);
            }
            catch (ParseFailure e)
            {
            }
        }
        // Turned off again so later lookahead scans do not record.
        recording = false;
    }

    private boolean scanPragmaFalse()
    {
        if (matchToken(19)) return true;
        return false;
    }

    /**
     * The three equality forms, kinds 41, 42 and 72, each with its right relational operand.
     */
    private boolean scanEqualityOperator()
    {
        Token saved = cursor;
        if (!scanEquals()) return false;
        cursor = saved;
        if (!scanNotEquals()) return false;
        cursor = saved;
        if (scanMatch()) return true;
        return false;
    }

    /**
     * Kind 54 followed by a full expression.
     */
    private boolean scanXorAssign()
    {
        if (matchToken(54)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Either the two-part tail, kind 37, expression, kind 33, expression, or the one-part tail,
     * kind 38 and expression.
     */
    private boolean scanConditionalTail()
    {
        Token saved = cursor;
        if (!scanTernaryTail()) return false;
        cursor = saved;
        if (scanElvisTail()) return true;
        return false;
    }

    private boolean scanPragmaNull()
    {
        if (matchToken(17)) return true;
        return false;
    }

    /**
     * Single kind 80, the same token scanPragmaInteger checks.
     */
    private boolean scanIntegerLiteral()
    {
        if (matchToken(80)) return true;
        return false;
    }

    /**
     * Kind 61 followed by a full expression, the last assignment alternative.
     */
    private boolean scanAssign()
    {
        if (matchToken(61)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * One annotation entry: kind 74 with optional arguments.
     */
    private boolean scanAnnotationEntry()
    {
        if (scanAnnotationWithArguments()) return true;
        return false;
    }

    private boolean scanPragmaNaN()
    {
        if (matchToken(73)) return true;
        return false;
    }

    /**
     * Single kind 81.
     */
    private boolean scanFloatLiteral()
    {
        if (matchToken(81)) return true;
        return false;
    }

    /**
     * Kind 62 followed by a multiplicative operand.
     */
    private boolean scanAdd()
    {
        if (matchToken(62)) return true;
        if (scanMultiplicative()) return true;
        return false;
    }

    /**
     * The variable alternative after annotations.
     */
    private boolean scanAnnotatedVar()
    {
        if (scanVarDeclaration()) return true;
        return false;
    }

    /**
     * A primary followed by any number of member accesses, repeated with the save-and-restore
     * loop.
     */
    private boolean scanPostfixExpression()
    {
        if (scanPrimary()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanMemberAccess());
        cursor = saved;
        return false;
    }

    /**
     * Kind 18 or kind 19.
     */
    private boolean scanBooleanLiteral()
    {
        Token saved = cursor;
        if (!scanTrue()) return false;
        cursor = saved;
        if (scanFalse()) return true;
        return false;
    }

    /**
     * Kind 63 followed by a multiplicative operand.
     */
    private boolean scanSubtract()
    {
        if (matchToken(63)) return true;
        if (scanMultiplicative()) return true;
        return false;
    }

    /**
     * The block alternative after annotations.
     */
    private boolean scanAnnotatedBlock()
    {
        if (scanBlock()) return true;
        return false;
    }

    /**
     * Kind 34 and another parameter name; repeated by scanParameterList.
     */
    private boolean scanNextParameter()
    {
        if (matchToken(34)) return true;
        if (scanParameterName()) return true;
        return false;
    }

    /**
     * Single kind 83.
     */
    private boolean scanTemplateLiteral()
    {
        if (matchToken(83)) return true;
        return false;
    }

    /**
     * Kind 76 or kind 79, the two kinds matchNode(boolean) accepts.
     */
    private boolean scanIdentifier()
    {
        Token saved = cursor;
        if (!scanPlainIdentifier()) return false;
        cursor = saved;
        if (scanQuotedIdentifier()) return true;
        return false;
    }

    /**
     * The expression alternative after annotations.
     */
    private boolean scanAnnotatedExpression()
    {
        if (scanExpression()) return true;
        return false;
    }

    /**
     * One index group followed by any number of further groups, the shape parseArrayAccess
     * consumes in its do-while.
     */
    private boolean scanArrayAccess()
    {
        if (scanIndex()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanIndex());
        cursor = saved;
        return false;
    }

    /**
     * Single kind 82.
     */
    private boolean scanStringLiteral()
    {
        if (matchToken(82)) return true;
        return false;
    }

    /**
     * Kind 26, an optional argument list, kind 27; a failed list restores cursor, so an empty list
     * is accepted.
     */
    private boolean scanArguments()
    {
        if (matchToken(26)) return true;
        Token saved = cursor;
        if (scanArgumentList()) cursor = saved;
        if (matchToken(27)) return true;
        return false;
    }

    /**
     * One statement inside a block.
     */
    private boolean scanBlockEntry()
    {
        if (scanStatement()) return true;
        return false;
    }

    /**
     * Kind 35 followed by kind 75 or kind 82, the two cases parseSwitchPart handles.
     */
    private boolean scanDotAccess()
    {
        if (matchToken(35)) return true;
        Token saved = cursor;
        if (!scanDotIdentifier()) return false;
        cursor = saved;
        if (scanDotString()) return true;
        return false;
    }

    /**
     * Single kind 17.
     */
    private boolean scanNull()
    {
        if (matchToken(17)) return true;
        return false;
    }

    /**
     * Heads of the three function forms without their bodies: kind 21 plus parameters, parameters
     * plus kind 22, or one parameter name plus kind 22. lookaheadLambda uses this, so the choice
     * of parseFunctionLiteral never scans the block.
     */
    private boolean scanLambdaHead()
    {
        Token saved = cursor;
        if (!scanFunctionHead()) return false;
        cursor = saved;
        if (!scanArrowParameters()) return false;
        cursor = saved;
        if (scanArrowParameter()) return true;
        return false;
    }

    /**
     * Block body of an if.
     */
    private boolean scanIfBlock()
    {
        if (scanBlock()) return true;
        return false;
    }

    /**
     * A first expression followed by any number of kind-34 plus expression pairs.
     */
    private boolean scanArgumentList()
    {
        if (scanExpression()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextArgument());
        cursor = saved;
        return false;
    }

    /**
     * Single kind 73.
     */
    private boolean scanNaN()
    {
        if (matchToken(73)) return true;
        return false;
    }

    /**
     * Call prefixes up to the opening kind 26: name, kind 33, name; a single kind-76 name; or a
     * kind-79 name.
     */
    private boolean scanFunctionCallStart()
    {
        Token saved = cursor;
        if (!scanNamespacedFunctionStart()) return false;
        cursor = saved;
        if (!scanFunctionStart()) return false;
        cursor = saved;
        if (scanQuotedFunctionStart()) return true;
        return false;
    }

    /**
     * Single-statement body of an if.
     */
    private boolean scanIfStatement()
    {
        if (scanStatement()) return true;
        return false;
    }

    /**
     * A bitwise-xor operand followed by any number of kind-69 continuations.
     */
    private boolean scanBitwiseOr()
    {
        if (scanBitwiseXor()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextBitwiseOr());
        cursor = saved;
        return false;
    }

    /**
     * A multiplicative operand followed by any number of additive operator forms.
     */
    private boolean scanAdditive()
    {
        if (scanMultiplicative()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanAdditiveOperator());
        cursor = saved;
        return false;
    }

    /**
     * Three method-call forms: kinds 35, 16, 26, 27; kinds 35, 15, 26, 27; or a member selector
     * with one or more argument lists.
     */
    private boolean scanMethodCallForm()
    {
        Token saved = cursor;
        if (!scanSizeMethodCall()) return false;
        cursor = saved;
        if (!scanEmptyMethodCall()) return false;
        cursor = saved;
        if (scanSelectorCall()) return true;
        return false;
    }

    /**
     * Kind 10, then a block or a single statement, tried in that order.
     */
    private boolean scanElse()
    {
        if (matchToken(10)) return true;
        Token saved = cursor;
        if (!scanElseBlock()) return false;
        cursor = saved;
        if (scanElseStatement()) return true;
        return false;
    }

    /**
     * Kind 39 followed by a bitwise-or operand.
     */
    private boolean scanNextAnd()
    {
        if (matchToken(39)) return true;
        if (scanBitwiseOr()) return true;
        return false;
    }

    /**
     * Ten relational forms, kinds 51, 49, 52, 50, 43, 44, 45, 47, 46 and 48, each followed by an
     * additive operand; the first match wins.
     */
    private boolean scanRelationalOperator()
    {
        Token saved = cursor;
        if (!scanLessThan()) return false;
        cursor = saved;
        if (!scanLessOrEqual()) return false;
        cursor = saved;
        if (!scanGreaterThan()) return false;
        cursor = saved;
        if (!scanGreaterOrEqual()) return false;
        cursor = saved;
        if (!scanIn()) return false;
        cursor = saved;
        if (!scanNotIn()) return false;
        cursor = saved;
        if (!scanStartsWith()) return false;
        cursor = saved;
        if (!scanEndsWith()) return false;
        cursor = saved;
        if (!scanNotStartsWith()) return false;
        cursor = saved;
        if (scanNotEndsWith()) return true;
        return false;
    }

    /**
     * A method-call form or a bare selector; the call form comes first, so a selector followed by
     * arguments is scanned as a call.
     */
    private boolean scanMemberSuffix()
    {
        Token saved = cursor;
        if (!scanMethodCallSuffix()) return false;
        cursor = saved;
        if (scanSelectorSuffix()) return true;
        return false;
    }

    /**
     * A kind-14 declaration or a plain identifier, the same choice parseConditional makes.
     */
    private boolean scanForeachVariable()
    {
        Token saved = cursor;
        if (!scanForeachVar()) return false;
        cursor = saved;
        if (scanForeachIdentifier()) return true;
        return false;
    }

    /**
     * Optional argument list of an annotation.
     */
    private boolean scanAnnotationArguments()
    {
        if (scanArguments()) return true;
        return false;
    }

    /**
     * Kind 41 followed by a relational operand.
     */
    private boolean scanEquals()
    {
        if (matchToken(41)) return true;
        if (scanRelational()) return true;
        return false;
    }

    /**
     * A conditional expression followed by any number of assignment operator forms.
     */
    private boolean scanAssignment()
    {
        if (scanConditional()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanAssignmentOperator());
        cursor = saved;
        return false;
    }

    /**
     * Block body of a foreach.
     */
    private boolean scanForeachBlock()
    {
        if (scanBlock()) return true;
        return false;
    }

    /**
     * Eleven primary forms tried in order from one saved cursor, close to the order of
     * parseStatement's lookahead chain, with identifiers and literals last.
     */
    private boolean scanPrimary()
    {
        Token saved = cursor;
        if (!scanLambdaPrimary()) return false;
        cursor = saved;
        if (!scanParenthesizedPrimary()) return false;
        cursor = saved;
        if (!scanMapPrimary()) return false;
        cursor = saved;
        if (!scanEmptyMapPrimary()) return false;
        cursor = saved;
        if (!scanSetPrimary()) return false;
        cursor = saved;
        if (!scanEmptySetPrimary()) return false;
        cursor = saved;
        if (!scanArrayPrimary()) return false;
        cursor = saved;
        if (!scanNewPrimary()) return false;
        cursor = saved;
        if (!scanCallPrimary()) return false;
        cursor = saved;
        if (!scanIdentifierPrimary()) return false;
        cursor = saved;
        if (scanLiteralPrimary()) return true;
        return false;
    }

    /**
     * Kind 42 followed by a relational operand.
     */
    private boolean scanNotEquals()
    {
        if (matchToken(42)) return true;
        if (scanRelational()) return true;
        return false;
    }

    /**
     * Annotated statement alternative of scanStatement.
     */
    private boolean scanAnnotatedStatementAlt()
    {
        if (scanAnnotatedStatement()) return true;
        return false;
    }

    /**
     * Single-statement body of a foreach.
     */
    private boolean scanForeachStatement()
    {
        if (scanStatement()) return true;
        return false;
    }

    /**
     * Kind 30, expression, kind 31.
     */
    private boolean scanIndex()
    {
        if (matchToken(30)) return true;
        if (scanExpression()) return true;
        if (matchToken(31)) return true;
        return false;
    }

    /**
     * Kind 72 followed by a relational operand.
     */
    private boolean scanMatch()
    {
        if (matchToken(72)) return true;
        if (scanRelational()) return true;
        return false;
    }

    private boolean scanBlockStatementAlt()
    {
        if (scanBlock()) return true;
        return false;
    }

    private boolean scanWhileBlock()
    {
        if (scanBlock()) return true;
        return false;
    }

    /**
     * Single kind 75.
     */
    private boolean scanDotIdentifier()
    {
        if (matchToken(75)) return true;
        return false;
    }

    private boolean scanTrue()
    {
        if (matchToken(18)) return true;
        return false;
    }

    private boolean scanBlockExpressionAlt()
    {
        if (scanBlock()) return true;
        return false;
    }

    private boolean scanWhileStatement()
    {
        if (scanStatement()) return true;
        return false;
    }

    private boolean scanDotString()
    {
        if (matchToken(82)) return true;
        return false;
    }

    private boolean scanFalse()
    {
        if (matchToken(19)) return true;
        return false;
    }

    private boolean scanIfAlt()
    {
        if (scanIf()) return true;
        return false;
    }

    /**
     * Single kind 26; lookaheadAnnotationArguments uses it to decide whether an annotation has
     * arguments.
     */
    private boolean scanArgumentsOpen()
    {
        if (matchToken(26)) return true;
        return false;
    }

    /**
     * Kind 34 and another expression.
     */
    private boolean scanNextArgument()
    {
        if (matchToken(34)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Kind 51 followed by an additive operand.
     */
    private boolean scanLessThan()
    {
        if (matchToken(51)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    private boolean scanForeachAlt()
    {
        if (scanForeach()) return true;
        return false;
    }

    /**
     * The kind-62 and kind-63 forms with their operands; used by lookaheadAdditive and by the
     * repetition in scanAdditive.
     */
    private boolean scanAdditiveOperator()
    {
        Token saved = cursor;
        if (!scanAdd()) return false;
        cursor = saved;
        if (scanSubtract()) return true;
        return false;
    }

    /**
     * A bitwise-and operand followed by any number of kind-70 continuations.
     */
    private boolean scanBitwiseXor()
    {
        if (scanBitwiseAnd()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextBitwiseXor());
        cursor = saved;
        return false;
    }

    /**
     * Kind 49 followed by an additive operand.
     */
    private boolean scanLessOrEqual()
    {
        if (matchToken(49)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    private boolean scanWhileAlt()
    {
        if (scanWhile()) return true;
        return false;
    }

    /**
     * Kind 34 and an expression. As lookaheadArrayElement's scan it rejects a kind 34 followed by
     * a token no expression starts with, such as kind 36.
     */
    private boolean scanNextArrayElement()
    {
        if (matchToken(34)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Kind 69 followed by a bitwise-xor operand.
     */
    private boolean scanNextBitwiseOr()
    {
        if (matchToken(69)) return true;
        if (scanBitwiseXor()) return true;
        return false;
    }

    /**
     * Kind 52 followed by an additive operand.
     */
    private boolean scanGreaterThan()
    {
        if (matchToken(52)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    private boolean scanExpressionStatementAlt()
    {
        if (scanExpressionStatement()) return true;
        return false;
    }

    /**
     * Kinds 76, 33, 76 and 26 in sequence.
     */
    private boolean scanNamespacedFunctionStart()
    {
        if (matchToken(76)) return true;
        if (matchToken(33)) return true;
        if (matchToken(76)) return true;
        if (matchToken(26)) return true;
        return false;
    }

    // remembers a token sequence that would have been accepted at the error position
    private void recordPath(int tokenType, int depth)
    {
        // depth is the 1-based position of tokenType in the sequence. A depth one past the buffer
        // appends; any other depth means the scan went back, so the buffered path is copied and
        // offered to alternatives, then the buffer is cut to depth with tokenType as its last
        // kind. Recording 61 at depth 1 and 80 at depth 2 builds [61, 80]; a later 53 at depth 1
        // flushes that and restarts as [53]. Depth 0 only flushes.
        if (depth >= 100)
        {
            // Paths of 100 or more kinds are dropped, which keeps pathBuffer writes in bounds.
            return;
        }
        if (depth == pathLength + 1)
        {
            pathBuffer[pathLength++] = tokenType;
            return;
        }
        // Nothing buffered yet, so there is nothing to flush and the buffer is not cut either.
        if (pathLength == 0)
        {
            return;
        }
        // A copy, because pathBuffer keeps being overwritten by later calls.
        currentPath = new int[pathLength];
        for (int i = 0; i < pathLength; i++)
        {
            currentPath[i] = pathBuffer[i];
        }
        search:
        for (int[] existing : alternatives)
        {
            if (existing.length == currentPath.length)
            {
                for (int i = 0; i < currentPath.length; i++)
                {
                    if (existing[i] != currentPath[i])
                    {
                        continue search;
                    }
                }
                alternatives.add(currentPath);
                break;
            }
        }
        if (depth != 0)
        {
            pathLength = depth;
            pathBuffer[depth - 1] = tokenType;
        }
    }

    private boolean scanLambdaPrimary()
    {
        if (scanLambdaExpression()) return true;
        return false;
    }

    /**
     * Kind 50 followed by an additive operand.
     */
    private boolean scanGreaterOrEqual()
    {
        if (matchToken(50)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    private boolean scanReturnAlt()
    {
        if (scanReturn()) return true;
        return false;
    }

    /**
     * Kind 76 followed by kind 26.
     */
    private boolean scanFunctionStart()
    {
        if (matchToken(76)) return true;
        if (matchToken(26)) return true;
        return false;
    }

    // stores where a speculative scan started so that it can be replayed for error reporting
    private void memoize(int index, int amount)
    {
        // Reuses the first entry of the slot's chain whose gen is not beyond tokenIndex, or
        // appends a new one when all are still live. gen becomes tokenIndex plus the frontier
        // tokens read, amount - skipCount; with tokenIndex 5, amount Integer.MAX_VALUE and two
        // tokens read, tokenIndex + amount overflows, but subtracting MAX_VALUE - 2 wraps back to
        // 7.
        MemoEntry entry;
        MemoEntry next;
        for (entry = memoTable[index]; entry.gen > tokenIndex; entry = next)
        {
            next = entry.next;
            if (next == null)
            {
                entry = entry.next = new MemoEntry();
                break;
            }
        }
        entry.gen = tokenIndex + amount - skipCount;
        // Wrappers set cursor to root and never consume, so root here is where the scan started.
        entry.first = root;
        entry.arg = amount;
    }

    /**
     * Asks in parseAnnotation whether a kind 26 follows the annotation token, memoized in slot 0.
     */
    private boolean lookaheadAnnotationArguments(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanArgumentsOpen();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(0, amount);
        }
        return !found;
    }

    private boolean scanParenthesizedPrimary()
    {
        if (scanParenthesized()) return true;
        return false;
    }

    /**
     * Kind 43 followed by an additive operand.
     */
    private boolean scanIn()
    {
        if (matchToken(43)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    private boolean scanContinueAlt()
    {
        if (scanContinue()) return true;
        return false;
    }

    /**
     * Kind 79 followed by kind 26.
     */
    private boolean scanQuotedFunctionStart()
    {
        if (matchToken(79)) return true;
        if (matchToken(26)) return true;
        return false;
    }

    /**
     * parseUnaryChain calls this with amount 2, so the operator and the first token of its operand
     * decide whether another additive step follows; memoized in slot 9. A kind 62 or 63 not
     * followed by a possible operand start ends the chain instead of raising an error at that
     * point.
     */
    private boolean lookaheadAdditive(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanAdditiveOperator();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(9, amount);
        }
        return !found;
    }

    private boolean scanMapPrimary()
    {
        if (scanMapLiteral()) return true;
        return false;
    }

    /**
     * Kind 44 followed by an additive operand.
     */
    private boolean scanNotIn()
    {
        if (matchToken(44)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    private boolean scanBreakAlt()
    {
        if (scanBreak()) return true;
        return false;
    }

    /**
     * Identifier, kind 33, identifier, argument list: the full shape of the three-child call built
     * in parseIfStatement.
     */
    private boolean scanNamespacedCall()
    {
        if (scanIdentifier()) return true;
        if (matchToken(33)) return true;
        if (scanIdentifier()) return true;
        if (scanArguments()) return true;
        return false;
    }

    /**
     * Used with amount 2 inside parseArrayLiteral's element loop; it succeeds only when kind 34 is
     * followed by an expression start, so a kind 34 before a trailing kind 36 is left for the tail
     * check. Memoized in slot 10.
     */
    private boolean lookaheadArrayElement(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanNextArrayElement();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(10, amount);
        }
        return !found;
    }

    private boolean scanEmptyMapPrimary()
    {
        if (scanMapLiteral()) return true;
        return false;
    }

    /**
     * Kind 45 followed by an additive operand.
     */
    private boolean scanStartsWith()
    {
        if (matchToken(45)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    private boolean scanVarAlt()
    {
        if (scanVarDeclaration()) return true;
        return false;
    }

    /**
     * Identifier followed by an argument list.
     */
    private boolean scanSimpleCall()
    {
        if (scanIdentifier()) return true;
        if (scanArguments()) return true;
        return false;
    }

    /**
     * With amount 2 from parseIfStatement, only the identifier and the kind 33 after it are
     * checked before committing to the namespaced form; memoized in slot 14.
     */
    private boolean lookaheadNamespacedCall(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanNamespacedCall();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(14, amount);
        }
        return !found;
    }

    private boolean scanSetPrimary()
    {
        if (scanSetLiteral()) return true;
        return false;
    }

    /**
     * Kind 47 followed by an additive operand.
     */
    private boolean scanEndsWith()
    {
        if (matchToken(47)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    private boolean scanPragmaAlt()
    {
        if (scanPragma()) return true;
        return false;
    }

    /**
     * Single kind 30.
     */
    private boolean scanArrayAccessStart()
    {
        if (matchToken(30)) return true;
        return false;
    }

    /**
     * With amount 2 the identifier and the following kind 26 decide; memoized in slot 15. When it
     * fails, parseIfStatement raises the error.
     */
    private boolean lookaheadSimpleCall(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanSimpleCall();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(15, amount);
        }
        return !found;
    }

    private boolean scanEmptySetPrimary()
    {
        if (scanSetLiteral()) return true;
        return false;
    }

    /**
     * Kind 46 followed by an additive operand.
     */
    private boolean scanNotStartsWith()
    {
        if (matchToken(46)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    /**
     * A unary operand followed by any number of multiplicative operator forms.
     */
    private boolean scanMultiplicative()
    {
        if (scanUnary()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanMultiplicativeOperator());
        cursor = saved;
        return false;
    }

    /**
     * Single kind 35.
     */
    private boolean scanDotStart()
    {
        if (matchToken(35)) return true;
        return false;
    }

    /**
     * One-token check for kind 30 used by parseMemberSelector, memoized in slot 16. With
     * Integer.MAX_VALUE the budget does not run out, so only the match decides.
     */
    private boolean lookaheadArrayAccess(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanArrayAccessStart();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(16, amount);
        }
        return !found;
    }

    private boolean scanArrayPrimary()
    {
        if (scanArrayLiteral()) return true;
        return false;
    }

    /**
     * Kind 48 followed by an additive operand.
     */
    private boolean scanNotEndsWith()
    {
        if (matchToken(48)) return true;
        if (scanAdditive()) return true;
        return false;
    }

    private boolean scanPlainIdentifier()
    {
        if (matchToken(76)) return true;
        return false;
    }

    private boolean scanCallArgumentsOpen()
    {
        if (matchToken(26)) return true;
        return false;
    }

    /**
     * One-token check for kind 35, memoized in slot 17; parseMemberSelector tries it only after
     * the array-access check fails.
     */
    private boolean lookaheadDotAccess(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanDotStart();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(17, amount);
        }
        return !found;
    }

    private boolean scanNextExpression()
    {
        if (scanExpression()) return true;
        return false;
    }

    private boolean scanNewPrimary()
    {
        if (scanNew()) return true;
        return false;
    }

    /**
     * The kind 64, 65 and 66 forms with their unary operands.
     */
    private boolean scanMultiplicativeOperator()
    {
        Token saved = cursor;
        if (!scanMultiply()) return false;
        cursor = saved;
        if (!scanDivide()) return false;
        cursor = saved;
        if (scanModulo()) return true;
        return false;
    }

    private boolean scanQuotedIdentifier()
    {
        if (matchToken(79)) return true;
        return false;
    }

    private boolean scanAnnotationToken()
    {
        if (matchToken(74)) return true;
        return false;
    }

    /**
     * Checked before each further argument list in parseParenthesized, memoized in slot 18.
     */
    private boolean lookaheadCallArguments(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanCallArgumentsOpen();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(18, amount);
        }
        return !found;
    }

    private boolean scanDeclaredName()
    {
        if (matchToken(76)) return true;
        return false;
    }

    private boolean scanCallPrimary()
    {
        if (scanCallExpression()) return true;
        return false;
    }

    /**
     * Kind 64 followed by a unary operand.
     */
    private boolean scanMultiply()
    {
        if (matchToken(64)) return true;
        if (scanUnary()) return true;
        return false;
    }

    /**
     * Kind 21 followed by a parameter list.
     */
    private boolean scanFunctionHead()
    {
        if (matchToken(21)) return true;
        if (scanParameters()) return true;
        return false;
    }

    private boolean scanLambda()
    {
        if (scanLambdaHead()) return true;
        return false;
    }

    /**
     * Decides in parseAnnotatedStatement whether another kind-74 annotation follows, memoized in
     * slot 1.
     */
    private boolean lookaheadAnnotation(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanAnnotationToken();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(1, amount);
        }
        return !found;
    }

    /**
     * Kind 61 and an expression, the optional tail of scanVarDeclaration.
     */
    private boolean scanInitializer()
    {
        if (matchToken(61)) return true;
        if (scanExpression()) return true;
        return false;
    }

    private boolean scanIdentifierPrimary()
    {
        if (scanIdentifier()) return true;
        return false;
    }

    /**
     * Kind 65 followed by a unary operand.
     */
    private boolean scanDivide()
    {
        if (matchToken(65)) return true;
        if (scanUnary()) return true;
        return false;
    }

    /**
     * A parameter list followed by kind 22.
     */
    private boolean scanArrowParameters()
    {
        if (scanParameters()) return true;
        if (matchToken(22)) return true;
        return false;
    }

    private boolean scanParenthesisOpen()
    {
        if (matchToken(26)) return true;
        return false;
    }

    /**
     * First check in parseStatement, memoized in slot 19. It scans only function heads, not
     * bodies, but with a budget of Integer.MAX_VALUE a whole parameter list is read before
     * deciding.
     */
    private boolean lookaheadLambda(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanLambda();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(19, amount);
        }
        return !found;
    }

    /**
     * The eight value forms parsePragmaValue accepts; all are single tokens except the dotted
     * name.
     */
    private boolean scanPragmaValue()
    {
        Token saved = cursor;
        if (!scanPragmaInteger()) return false;
        cursor = saved;
        if (!scanPragmaFloat()) return false;
        cursor = saved;
        if (!scanPragmaString()) return false;
        cursor = saved;
        if (!scanPragmaName()) return false;
        cursor = saved;
        if (!scanPragmaTrue()) return false;
        cursor = saved;
        if (!scanPragmaFalse()) return false;
        cursor = saved;
        if (!scanPragmaNull()) return false;
        cursor = saved;
        if (scanPragmaNaN()) return true;
        return false;
    }

    private boolean scanLiteralPrimary()
    {
        if (scanLiteral()) return true;
        return false;
    }

    /**
     * Kind 66 followed by a unary operand.
     */
    private boolean scanModulo()
    {
        if (matchToken(66)) return true;
        if (scanUnary()) return true;
        return false;
    }

    /**
     * A single parameter name followed by kind 22.
     */
    private boolean scanArrowParameter()
    {
        if (scanParameterName()) return true;
        if (matchToken(22)) return true;
        return false;
    }

    /**
     * Kind 28, expression, kind 33: enough of a map literal to tell it apart from a set literal,
     * which parseStatement checks later.
     */
    private boolean scanMapStart()
    {
        if (matchToken(28)) return true;
        if (scanExpression()) return true;
        if (matchToken(33)) return true;
        return false;
    }

    /**
     * Single kind-26 check, memoized in slot 20. It runs after lookaheadLambda, so a kind 26 that
     * opens a function head has already been taken.
     */
    private boolean lookaheadParenthesized(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanParenthesisOpen();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(20, amount);
        }
        return !found;
    }

    /**
     * Kind 63 followed by another unary form, so prefixes can repeat.
     */
    private boolean scanNegate()
    {
        if (matchToken(63)) return true;
        if (scanUnary()) return true;
        return false;
    }

    /**
     * An equality operand followed by any number of kind-68 continuations.
     */
    private boolean scanBitwiseAnd()
    {
        if (scanEquality()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextBitwiseAnd());
        cursor = saved;
        return false;
    }

    private boolean scanParenthesizedArguments()
    {
        if (scanArguments()) return true;
        return false;
    }

    /**
     * Kinds 35, 16, 26 and 27 in sequence.
     */
    private boolean scanSizeMethodCall()
    {
        if (matchToken(35)) return true;
        if (matchToken(16)) return true;
        if (matchToken(26)) return true;
        if (matchToken(27)) return true;
        return false;
    }

    /**
     * Kind 28 directly followed by kind 33.
     */
    private boolean scanEmptyMapStart()
    {
        if (matchToken(28)) return true;
        if (matchToken(33)) return true;
        return false;
    }

    /**
     * Checked first among the literal shapes starting with kind 28, memoized in slot 21; with a
     * budget of Integer.MAX_VALUE the whole first key expression is scanned.
     */
    private boolean lookaheadMapLiteral(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanMapStart();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(21, amount);
        }
        return !found;
    }

    /**
     * Kind 71 followed by a unary operand.
     */
    private boolean scanComplement()
    {
        if (matchToken(71)) return true;
        if (scanUnary()) return true;
        return false;
    }

    /**
     * Kind 70 followed by a bitwise-and operand.
     */
    private boolean scanNextBitwiseXor()
    {
        if (matchToken(70)) return true;
        if (scanBitwiseAnd()) return true;
        return false;
    }

    /**
     * A map entry followed by any number of kind-34 entry continuations.
     */
    private boolean scanMapEntries()
    {
        if (scanMapEntry()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextMapEntry());
        cursor = saved;
        return false;
    }

    /**
     * Kinds 35, 15, 26 and 27 in sequence.
     */
    private boolean scanEmptyMethodCall()
    {
        if (matchToken(35)) return true;
        if (matchToken(15)) return true;
        if (matchToken(26)) return true;
        if (matchToken(27)) return true;
        return false;
    }

    /**
     * Kind 28 followed by an expression; parseStatement checks this only after both map shapes
     * fail.
     */
    private boolean scanSetStart()
    {
        if (matchToken(28)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Kind 28 immediately followed by kind 33, memoized in slot 22.
     */
    private boolean lookaheadEmptyMap(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanEmptyMapStart();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(22, amount);
        }
        return !found;
    }

    /**
     * Kind 67 followed by a unary operand.
     */
    private boolean scanNot()
    {
        if (matchToken(67)) return true;
        if (scanUnary()) return true;
        return false;
    }

    /**
     * Full function forms with block bodies, in the same three shapes as scanLambdaHead.
     */
    private boolean scanLambdaExpression()
    {
        Token saved = cursor;
        if (!scanFunctionLiteral()) return false;
        cursor = saved;
        if (!scanArrowFunction()) return false;
        cursor = saved;
        if (scanSingleParameterArrow()) return true;
        return false;
    }

    /**
     * A first element followed by any number of kind-34 plus expression continuations.
     */
    private boolean scanSetElements()
    {
        if (scanExpression()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextSetElement());
        cursor = saved;
        return false;
    }

    /**
     * A member selector followed by one or more argument lists, the same loop parseLambda runs.
     */
    private boolean scanSelectorCall()
    {
        if (scanMemberSelector()) return true;
        if (scanMethodArguments()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanMethodArguments());
        cursor = saved;
        return false;
    }

    /**
     * Kind 28 immediately followed by kind 29.
     */
    private boolean scanEmptySetStart()
    {
        if (matchToken(28)) return true;
        if (matchToken(29)) return true;
        return false;
    }

    /**
     * Kind 28 followed by an expression, memoized in slot 23.
     */
    private boolean lookaheadSetLiteral(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanSetStart();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(23, amount);
        }
        return !found;
    }

    /**
     * Kind 15 followed by a unary operand.
     */
    private boolean scanEmptyOperator()
    {
        if (matchToken(15)) return true;
        if (scanUnary()) return true;
        return false;
    }

    /**
     * Kind 26, expression, kind 27, then any number of argument lists, the shape
     * parseParenthesized consumes.
     */
    private boolean scanParenthesized()
    {
        if (matchToken(26)) return true;
        if (scanExpression()) return true;
        if (matchToken(27)) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanParenthesizedArguments());
        cursor = saved;
        return false;
    }

    private boolean scanEllipsisOnly()
    {
        if (scanEllipsis()) return true;
        return false;
    }

    private boolean scanMethodCallSuffix()
    {
        if (scanMethodCallForm()) return true;
        return false;
    }

    private boolean scanArrayStart()
    {
        if (matchToken(30)) return true;
        return false;
    }

    /**
     * Kind 28 followed by kind 29, memoized in slot 24.
     */
    private boolean lookaheadEmptySet(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanEmptySetStart();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(24, amount);
        }
        return !found;
    }

    /**
     * Kind 16 followed by a unary operand.
     */
    private boolean scanSizeOperator()
    {
        if (matchToken(16)) return true;
        if (scanUnary()) return true;
        return false;
    }

    /**
     * Kind 28, then map entries or, when they fail, a lone kind 33, then kind 29: the shape
     * parseTernaryTail consumes.
     */
    private boolean scanMapLiteral()
    {
        if (matchToken(28)) return true;
        Token saved = cursor;
        if (scanMapEntries())
        {
            cursor = saved;
            if (matchToken(33)) return true;
        }
        if (matchToken(29)) return true;
        return false;
    }

    /**
     * Both parts are optional: a comma-separated expression list, then a kind 34 plus kind 36
     * tail. Each failing part restores its own saved cursor, so this scan never reports failure.
     */
    private boolean scanArrayElements()
    {
        Token saved = cursor;
        if (scanArrayItems()) cursor = saved;
        Token savedTail = cursor;
        if (scanTrailingEllipsis()) cursor = savedTail;
        return false;
    }

    private boolean scanSelectorSuffix()
    {
        if (scanMemberSelector()) return true;
        return false;
    }

    private boolean scanNewStart()
    {
        if (matchToken(13)) return true;
        return false;
    }

    /**
     * Single kind-30 check, memoized in slot 25.
     */
    private boolean lookaheadArrayLiteral(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanArrayStart();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(25, amount);
        }
        return !found;
    }

    private boolean scanPostfixAlt()
    {
        if (scanPostfixExpression()) return true;
        return false;
    }

    /**
     * Kind 28, optional elements, kind 29.
     */
    private boolean scanSetLiteral()
    {
        if (matchToken(28)) return true;
        Token saved = cursor;
        if (scanSetElements()) cursor = saved;
        if (matchToken(29)) return true;
        return false;
    }

    /**
     * A first argument followed by any number of kind-34 plus expression continuations.
     */
    private boolean scanNewArguments()
    {
        if (scanExpression()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextNewArgument());
        cursor = saved;
        return false;
    }

    /**
     * An or-expression with an optional conditional tail.
     */
    private boolean scanConditional()
    {
        if (scanOr()) return true;
        Token saved = cursor;
        if (scanConditionalTail()) cursor = saved;
        return false;
    }

    private boolean scanFunctionCall()
    {
        if (scanFunctionCallStart()) return true;
        return false;
    }

    /**
     * Single kind-13 check, memoized in slot 26.
     */
    private boolean lookaheadNew(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanNewStart();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(26, amount);
        }
        return !found;
    }

    /**
     * A first parameter name followed by any number of kind-34 plus name continuations.
     */
    private boolean scanParameterList()
    {
        if (scanParameterName()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextParameter());
        cursor = saved;
        return false;
    }

    /**
     * Kind 30, then a lone kind 36 or, when that fails, the element list, then kind 31; the same
     * split parseArrayLiteral makes.
     */
    private boolean scanArrayLiteral()
    {
        if (matchToken(30)) return true;
        Token saved = cursor;
        if (scanEllipsisOnly())
        {
            cursor = saved;
            if (scanArrayElements()) return true;
        }
        if (matchToken(31)) return true;
        return false;
    }

    /**
     * Expression, kind 33, expression.
     */
    private boolean scanMapEntry()
    {
        if (scanExpression()) return true;
        if (matchToken(33)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * One or more annotation entries, then a variable declaration, a block or an expression, tried
     * in that order.
     */
    private boolean scanAnnotatedStatement()
    {
        if (scanAnnotationEntry()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanAnnotationEntry());
        cursor = saved;
        if (!scanAnnotatedVar()) return false;
        cursor = saved;
        if (!scanAnnotatedBlock()) return false;
        cursor = saved;
        if (scanAnnotatedExpression()) return true;
        return false;
    }

    private boolean scanMoreArgumentsOpen()
    {
        if (matchToken(26)) return true;
        return false;
    }

    /**
     * Scans only the call prefix up to kind 26, so parseIfStatement still makes its own choice
     * between the two call shapes; memoized in slot 27.
     */
    private boolean lookaheadFunctionCall(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanFunctionCall();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(27, amount);
        }
        return !found;
    }

    private boolean scanArrayAccessAlt()
    {
        if (scanArrayAccess()) return true;
        return false;
    }

    /**
     * Kind 13, kind 26, optional arguments, kind 27.
     */
    private boolean scanNew()
    {
        if (matchToken(13)) return true;
        if (matchToken(26)) return true;
        Token saved = cursor;
        if (scanNewArguments()) cursor = saved;
        if (matchToken(27)) return true;
        return false;
    }

    /**
     * Kind 34 and another map entry.
     */
    private boolean scanNextMapEntry()
    {
        if (matchToken(34)) return true;
        if (scanMapEntry()) return true;
        return false;
    }

    /**
     * Kind 28, any number of statements, kind 29.
     */
    private boolean scanBlock()
    {
        if (matchToken(28)) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanBlockEntry());
        cursor = saved;
        if (matchToken(29)) return true;
        return false;
    }

    private boolean scanVarToken()
    {
        if (matchToken(14)) return true;
        return false;
    }

    /**
     * Loop condition in parseLambda, memoized in slot 28: each further kind 26 adds another
     * argument list to the same MethodCallNode.
     */
    private boolean lookaheadMoreArguments(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanMoreArgumentsOpen();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(28, amount);
        }
        return !found;
    }

    private boolean scanDotAccessAlt()
    {
        if (scanDotAccess()) return true;
        return false;
    }

    /**
     * The namespaced call is tried before the simple call.
     */
    private boolean scanCallExpression()
    {
        Token saved = cursor;
        if (!scanNamespacedCall()) return false;
        cursor = saved;
        if (scanSimpleCall()) return true;
        return false;
    }

    private boolean scanNextSetElement()
    {
        if (matchToken(34)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Kind 9, kind 26, condition, kind 27, a block or single statement, then an optional else
     * part.
     */
    private boolean scanIf()
    {
        if (matchToken(9)) return true;
        if (matchToken(26)) return true;
        if (scanExpression()) return true;
        if (matchToken(27)) return true;
        Token saved = cursor;
        if (scanIfBlock())
        {
            cursor = saved;
            if (scanIfStatement()) return true;
        }
        Token savedElse = cursor;
        if (scanElse()) cursor = savedElse;
        return false;
    }

    /**
     * Kind 35 then kind 16; the lookahead for the four-token size form looks at only these two.
     */
    private boolean scanSizeMethod()
    {
        if (matchToken(35)) return true;
        if (matchToken(16)) return true;
        return false;
    }

    /**
     * Single kind-14 check, memoized in slot 2.
     */
    private boolean lookaheadVarStatement(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanVarToken();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(2, amount);
        }
        return !found;
    }

    /**
     * A bitwise-or operand followed by any number of kind-39 continuations.
     */
    private boolean scanAnd()
    {
        if (scanBitwiseOr()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextAnd());
        cursor = saved;
        return false;
    }

    /**
     * Seven literal alternatives, each a single token.
     */
    private boolean scanLiteral()
    {
        Token saved = cursor;
        if (!scanIntegerLiteralAlt()) return false;
        cursor = saved;
        if (!scanFloatLiteralAlt()) return false;
        cursor = saved;
        if (!scanBooleanLiteralAlt()) return false;
        cursor = saved;
        if (!scanTemplateLiteralAlt()) return false;
        cursor = saved;
        if (!scanStringLiteralAlt()) return false;
        cursor = saved;
        if (!scanNullLiteralAlt()) return false;
        cursor = saved;
        if (scanNaNLiteralAlt()) return true;
        return false;
    }

    private boolean scanEllipsis()
    {
        if (matchToken(36)) return true;
        return false;
    }

    /**
     * Kind 11, kind 26, loop variable, kind 33, expression, kind 27, then a block or a statement;
     * there is no else part here.
     */
    private boolean scanForeach()
    {
        if (matchToken(11)) return true;
        if (matchToken(26)) return true;
        if (scanForeachVariable()) return true;
        if (matchToken(33)) return true;
        if (scanExpression()) return true;
        if (matchToken(27)) return true;
        Token saved = cursor;
        if (scanForeachBlock())
        {
            cursor = saved;
            if (scanForeachStatement()) return true;
        }
        return false;
    }

    /**
     * Kind 35 then kind 15.
     */
    private boolean scanEmptyMethod()
    {
        if (matchToken(35)) return true;
        if (matchToken(15)) return true;
        return false;
    }

    /**
     * Two-token check for the size form, memoized in slot 29.
     */
    private boolean lookaheadSizeMethod(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanSizeMethod();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(29, amount);
        }
        return !found;
    }

    /**
     * Kind 40 followed by an and-operand.
     */
    private boolean scanNextOr()
    {
        if (matchToken(40)) return true;
        if (scanAnd()) return true;
        return false;
    }

    /**
     * A relational operand with at most one equality form.
     */
    private boolean scanEquality()
    {
        if (scanRelational()) return true;
        Token saved = cursor;
        if (scanEqualityOperator()) cursor = saved;
        return false;
    }

    /**
     * A first expression followed by any number of kind-34 plus expression continuations.
     */
    private boolean scanArrayItems()
    {
        if (scanExpression()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextArrayElement());
        cursor = saved;
        return false;
    }

    /**
     * Kind 12, kind 26, condition, kind 27, then a block or a statement.
     */
    private boolean scanWhile()
    {
        if (matchToken(12)) return true;
        if (matchToken(26)) return true;
        if (scanExpression()) return true;
        if (matchToken(27)) return true;
        Token saved = cursor;
        if (scanWhileBlock())
        {
            cursor = saved;
            if (scanWhileStatement()) return true;
        }
        return false;
    }

    private boolean scanMethodCall()
    {
        if (scanMethodCallForm()) return true;
        return false;
    }

    /**
     * Two-token check for the empty form, memoized in slot 30.
     */
    private boolean lookaheadEmptyMethod(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanEmptyMethod();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(30, amount);
        }
        return !found;
    }

    /**
     * Kind 37, expression, kind 33, expression.
     */
    private boolean scanTernaryTail()
    {
        if (matchToken(37)) return true;
        if (scanExpression()) return true;
        if (matchToken(33)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Kind 68 followed by an equality operand.
     */
    private boolean scanNextBitwiseAnd()
    {
        if (matchToken(68)) return true;
        if (scanEquality()) return true;
        return false;
    }

    /**
     * Kind 34 then kind 36.
     */
    private boolean scanTrailingEllipsis()
    {
        if (matchToken(34)) return true;
        if (scanEllipsis()) return true;
        return false;
    }

    /**
     * One or more expressions, then an optional kind 32. The restore on a missing kind 32 uses
     * saved from the loop, which equals cursor here because the loop has already restored it.
     */
    private boolean scanExpressionStatement()
    {
        if (scanExpression()) return true;
        Token saved;
        do
        {
            saved = cursor;
        }
        while (!scanNextExpression());
        cursor = saved;
        if (scanSemicolon()) cursor = saved;
        return false;
    }

    private boolean scanMemberAccess()
    {
        if (scanMemberSuffix()) return true;
        return false;
    }

    /**
     * parseArgList uses this to choose parseLambda's call forms over a bare selector, memoized in
     * slot 31; the whole selector and argument list are scanned.
     */
    private boolean lookaheadMethodCall(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanMethodCall();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(31, amount);
        }
        return !found;
    }

    /**
     * Kind 38 followed by an expression.
     */
    private boolean scanElvisTail()
    {
        if (matchToken(38)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Kind 21, parameters, block.
     */
    private boolean scanFunctionLiteral()
    {
        if (matchToken(21)) return true;
        if (scanParameters()) return true;
        if (scanBlock()) return true;
        return false;
    }

    private boolean scanNextNewArgument()
    {
        if (matchToken(34)) return true;
        if (scanExpression()) return true;
        return false;
    }

    /**
     * Kind 20 followed by an expression.
     */
    private boolean scanReturn()
    {
        if (matchToken(20)) return true;
        if (scanExpression()) return true;
        return false;
    }

    private boolean scanAnnotationStart()
    {
        if (matchToken(74)) return true;
        return false;
    }

    /**
     * parsePostfix calls this with amount 2, so another step is taken when its first two tokens
     * fit one of the member-access forms; memoized in slot 32.
     */
    private boolean lookaheadMemberAccess(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanMemberAccess();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(32, amount);
        }
        return !found;
    }

    /**
     * Kind 74 with an optional argument list.
     */
    private boolean scanAnnotationWithArguments()
    {
        if (matchToken(74)) return true;
        Token saved = cursor;
        if (scanAnnotationArguments()) cursor = saved;
        return false;
    }

    /**
     * Parameters, kind 22, block.
     */
    private boolean scanArrowFunction()
    {
        if (scanParameters()) return true;
        if (matchToken(22)) return true;
        if (scanBlock()) return true;
        return false;
    }

    private boolean scanExpression()
    {
        if (scanAssignment()) return true;
        return false;
    }

    private boolean scanContinue()
    {
        if (matchToken(24)) return true;
        return false;
    }

    /**
     * Kind 28, expression, kind 32: the shape lookaheadBlockExpression tests before
     * parseStatementDispatch commits to parseBlock.
     */
    private boolean scanBlockExpression()
    {
        if (matchToken(28)) return true;
        if (scanExpression()) return true;
        if (matchToken(32)) return true;
        return false;
    }

    /**
     * Single kind-74 check, memoized in slot 3.
     */
    private boolean lookaheadAnnotatedStatement(int amount)
    {
        skipCount = amount;
        backtrackNode = cursor = root;
        boolean found;
        try
        {
            found = scanAnnotationStart();
        }
        catch (ParseFailure e)
        {
            return true;
        }
        finally
        {
            memoize(3, amount);
        }
        return !found;
    }

    private boolean scanElseBlock()
    {
        if (scanBlock()) return true;
        return false;
    }

    /**
     * A single parameter name, kind 22, block.
     */
    private boolean scanSingleParameterArrow()
    {
        if (scanParameterName()) return true;
        if (matchToken(22)) return true;
        if (scanBlock()) return true;
        return false;
    }

    /**
     * Thirteen statement forms: a lone kind 32 first, then annotated statements, the two block
     * shapes and the keyword forms, with expression statements tried after while and before
     * return.
     */
    private boolean scanStatement()
    {
        Token saved = cursor;
        if (!matchToken(32)) return false;
        cursor = saved;
        if (!scanAnnotatedStatementAlt()) return false;
        cursor = saved;
        if (!scanBlockStatementAlt()) return false;
        cursor = saved;
        if (!scanBlockExpressionAlt()) return false;
        cursor = saved;
        if (!scanIfAlt()) return false;
        cursor = saved;
        if (!scanForeachAlt()) return false;
        cursor = saved;
        if (!scanWhileAlt()) return false;
        cursor = saved;
        if (!scanExpressionStatementAlt()) return false;
        cursor = saved;
        if (!scanReturnAlt()) return false;
        cursor = saved;
        if (!scanContinueAlt()) return false;
        cursor = saved;
        if (!scanBreakAlt()) return false;
        cursor = saved;
        if (!scanVarAlt()) return false;
        cursor = saved;
        if (scanPragmaAlt()) return true;
        return false;
    }

    private boolean scanBreak()
    {
        if (matchToken(23)) return true;
        return false;
    }

    /**
     * Kind 28, statement, kind 32.
     */
    private boolean scanBlockStatement()
    {
        if (matchToken(28)) return true;
        if (scanStatement()) return true;
        if (matchToken(32)) return true;
        return false;
    }

    /**
     * Parses the loop variable of parseCallChain into a ReferenceNode: kind 14 followed by a
     * declaration, or an existing name through matchNode() for kind 76 or 79; any other kind marks
     * decision point 12 and fails.
     */
    public final void parseConditional() throws ParseException2
    {
        Node node = new ReferenceNode(12);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            if (kind != 14)
            {
                if (kind != 76 && kind != 79)
                {
                    // Storing tokenIndex here lets buildError add this point's masks to the
                    // expected kinds.
                    expectedAt[12] = tokenIndex;
                    // Passing -1 makes consumeNode build the error at the current position; -1
                    // itself adds nothing because buildError only uses pendingToken when it is 0
                    // or more.
                    consumeNode(-1);
                    // Reached only if consumeNode did not throw, so the method never continues
                    // past an unmatched case.
                    throw new ParseException2();
                }
                matchNode();
            }
            else
            {
                consumeNode(14);
                parseVarDeclaration();
            }
        }
        catch (Throwable e)
        {
            // The scope is cleared rather than closed so no partial node stays in the tree; the
            // throwable is then rethrown with its original type.
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            // open is still true only when the body completed normally, so the node is closed
            // exactly once.
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Builds a ForeachNode from kind 11, kind 26, loop variable, kind 33, iterable expression,
     * kind 27 and a body, which is a block for kind 28 and any statement otherwise. nestingDepth
     * is raised after the header and lowered after the node closes.
     */
    public final void parseCallChain() throws ParseException2
    {
        Node node = new ForeachNode(11);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(11);
            consumeNode(26);
            parseConditional();
            consumeNode(33);
            parseExpr();
            consumeNode(27);
            nestingDepth++;
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            switch (kind)
            {
                case 28:
                    parseBlock();
                    break;
                // Kinds that can begin a statement, the same list parseScript and parseBlock
                // dispatch on.
                case 9: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20:
                case 21: case 23: case 24: case 25: case 26: case 30: case 32: case 63: case 67: case 71: case 73:
                case 74: case 76: case 79: case 80: case 81: case 82: case 83:
                    parseStatementDispatch();
                    break;
                default:
                    expectedAt[11] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
            }
            // Closed inside try rather than in finally, so a failure in checkNode or the depth
            // bookkeeping finds open false and pops the finished node instead of clearing a scope.
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            nestingDepth--;
        }
        catch (Throwable e)
        {
            if (open)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
            }
            else
            {
                treeBuilder.popNode();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Parses a function call into a FunctionCallNode in one of two shapes. The namespaced shape,
     * confirmed by two tokens of lookahead, builds two name nodes and consumes kind 33 between
     * them before opening the call; otherwise a simple call needs a name followed by kind 26.
     */
    public final void parseIfStatement() throws ParseException2
    {
        if (lookaheadNamespacedCall(2))
        {
            matchNode();
            consumeNode(33);
            matchNode();
            Node node = new FunctionCallNode(67);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            boolean open = true;
            try
            {
                parseArguments();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (open)
                {
                    // Arity 3: the two names built before the scope opened plus the argument node
                    // built inside it.
                    treeBuilder.closeNodeScope(node, 3);
                    checkNode(node);
                    node.setLastToken(getChild(0));
                }
            }
            return;
        }
        if (!lookaheadSimpleCall(2))
        {
            // Neither call shape fits, so the error is raised here.
            consumeNode(-1);
            throw new ParseException2();
        }
        // The simple form passes true, so a kind-76 name goes through checkName in
        // matchNode(boolean).
        matchNode(true);
        Node node = new FunctionCallNode(67);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            parseArguments();
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                // Arity 2: the name built before the scope opened plus the argument node.
                treeBuilder.closeNodeScope(node, 2);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Parses a dot access, kind 35 then kind 75 or 82, into a DotIdentifierNode; a kind-82 name is
     * unescaped with StringUtil.unescape before setName.
     */
    public final void parseSwitchPart() throws ParseException2
    {
        DotIdentifierNode wrapper = new DotIdentifierNode(70);
        treeBuilder.openNodeScope(wrapper);
        onFail(wrapper);
        wrapper.setFirstToken(getChild(1));
        boolean success = true;
        try
        {
            consumeNode(35);
            int lookahead = lastToken;
            if (lookahead == -1) lookahead = fetchLookahead();
            String text;
            Token tk;
            switch (lookahead)
            {
                case 75:
                {
                    tk = consumeNode(75);
                    // The node is closed before its name is set, and success turns false so the
                    // finally block does not close it a second time.
                    treeBuilder.closeNodeScope(wrapper, true);
                    success = false;
                    checkNode(wrapper);
                    wrapper.setLastToken(getChild(0));
                    text = tk.image;
                    break;
                }
                case 82:
                {
                    tk = consumeNode(82);
                    treeBuilder.closeNodeScope(wrapper, true);
                    success = false;
                    checkNode(wrapper);
                    wrapper.setLastToken(getChild(0));
                    text = StringUtil.unescape(tk.image, true);
                    break;
                }
                default:
                {
                    expectedAt[49] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
                }
            }
            wrapper.setName(text);
        }
        finally
        {
            if (success)
            {
                treeBuilder.closeNodeScope(wrapper, true);
                checkNode(wrapper);
                wrapper.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Parses an if statement into an IfNode: kind 9, kind 26, condition, kind 27, then a block or
     * single statement, and optionally kind 10 with a second block or statement.
     */
    public final void parseMemberAccess() throws ParseException2
    {
        Node access = new IfNode(6);
        treeBuilder.openNodeScope(access);
        onFail(access);
        access.setFirstToken(getChild(1));
        boolean success = true;
        try
        {
            consumeNode(9);
            consumeNode(26);
            parseExpr();
            consumeNode(27);
            int lookahead = lastToken;
            if (lookahead == -1) lookahead = fetchLookahead();
            switch (lookahead)
            {
                case 28:
                    parseBlock();
                    break;
                case 9: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20:
                case 21: case 23: case 24: case 25: case 26: case 30: case 32: case 63: case 67: case 71: case 73:
                case 74: case 76: case 79: case 80: case 81: case 82: case 83:
                    parseStatementDispatch();
                    break;
                default:
                    expectedAt[7] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
            }
            lookahead = lastToken;
            if (lookahead == -1) lookahead = fetchLookahead();
            // The else part is optional; without kind 10 only decision point 9 is marked, so a
            // failure at this same token can include that point's expected kinds.
            if (lookahead != 10)
            {
                expectedAt[9] = tokenIndex;
            }
            else
            {
                consumeNode(10);
                lookahead = lastToken;
                if (lookahead == -1) lookahead = fetchLookahead();
                switch (lookahead)
                {
                    case 28:
                        parseBlock();
                        break;
                    case 9: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20:
                    case 21: case 23: case 24: case 25: case 26: case 30: case 32: case 63: case 67: case 71: case 73:
                    case 74: case 76: case 79: case 80: case 81: case 82: case 83:
                        parseStatementDispatch();
                        break;
                    default:
                        expectedAt[8] = tokenIndex;
                        consumeNode(-1);
                        throw new ParseException2();
                }
            }
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(access);
            success = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (success)
            {
                treeBuilder.closeNodeScope(access, true);
                checkNode(access);
                access.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Left-associative chain of kind-69 operators. After each operator a BitwiseOrNode opens, the
     * right operand is parsed inside it, and arity 2 takes that operand plus the subtree already
     * built. With operands x, y and z the first node holds x and y, and the second holds that node
     * and z.
     */
    public final void parseBitwiseOr() throws ParseException2
    {
        parseBitwiseXor();
        while (true)
        {
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            if (kind != 69)
            {
                // Marking the point before returning lets a failure at this token include the
                // chain operator among the expected kinds.
                expectedAt[20] = tokenIndex;
                return;
            }
            consumeNode(69);
            Node node = new BitwiseOrNode(26);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            boolean open = true;
            try
            {
                parseBitwiseXor();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (open)
                {
                    treeBuilder.closeNodeScope(node, 2);
                    checkNode(node);
                    node.setLastToken(getChild(0));
                }
            }
        }
    }

    /**
     * Consumes kind 80 into a NumberLiteralNode and passes the raw image to setIntegerText after
     * the node is closed.
     */
    public final void parseIntegerLiteral() throws ParseException2
    {
        NumberLiteralNode node = new NumberLiteralNode(53);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            Token token = consumeNode(80);
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            node.setIntegerText(token.image);
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Consumes kind 83 into a TemplateLiteralNode whose value is the image run through
     * StringUtil.unescape.
     */
    public final void parseTemplateLiteral() throws ParseException2
    {
        TemplateLiteralNode node = new TemplateLiteralNode(58);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            Token token = consumeNode(83);
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            node.setValue(StringUtil.unescape(token.image, true));
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Builds a LambdaNode for three function shapes chosen by the next kind: 21 then parameters;
     * 26 as a parameter list then 22; 76 as a single parameter then 22. Each shape ends with a
     * block, and beginLambda runs as soon as the scope opens, before any parameter is declared.
     */
    public final void parseFunctionLiteral() throws ParseException2
    {
        Node node = new LambdaNode(69);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        beginLambda();
        boolean open = true;
        try
        {
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            if (kind != 21)
            {
                if (kind != 26)
                {
                    if (kind != 76)
                    {
                        expectedAt[48] = tokenIndex;
                        consumeNode(-1);
                        throw new ParseException2();
                    }
                    parseParameter();
                }
                else
                {
                    parseParameters();
                }
                consumeNode(22);
            }
            else
            {
                consumeNode(21);
                parseParameters();
            }
            parseBlock();
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    public final Object parsePragmaValue() throws ParseException2
    {
        LinkedList<String> names = new LinkedList<>();
        int kind = lastToken;
        if (kind == -1) kind = fetchLookahead();
        switch (kind)
        {
            case 73:
                consumeNode(73);
                return Double.NaN;
            case 76:
                parseMemberName(names);
                return stringify(names);
            case 17:
                consumeNode(17);
                return null;
            case 18:
                consumeNode(18);
                return Boolean.TRUE;
            case 19:
                consumeNode(19);
                return Boolean.FALSE;
            case 80:
                return NumberParser.parseInteger(consumeNode(80).image);
            case 81:
                return NumberParser.parseDecimal(consumeNode(81).image);
            case 82:
                return StringUtil.unescape(consumeNode(82).image, true);
            default:
                expectedAt[14] = tokenIndex;
                consumeNode(-1);
                throw new ParseException2();
        }
    }

    /**
     * Dispatches on the next kind to the literal parser that builds the matching node; kinds 18
     * and 19 share parseBooleanLiteral.
     */
    public final void parseLiteral() throws ParseException2
    {
        int kind = lastToken;
        if (kind == -1) kind = fetchLookahead();
        switch (kind)
        {
            case 73:
                parseNaNLiteral();
                return;
            case 17:
                parseNullLiteral();
                return;
            case 18:
            case 19:
                parseBooleanLiteral();
                return;
            case 80:
                parseIntegerLiteral();
                return;
            case 81:
                parseFloatLiteral();
                return;
            case 82:
                parseStringLiteral();
                return;
            case 83:
                parseTemplateLiteral();
                return;
            default:
                expectedAt[32] = tokenIndex;
                consumeNode(-1);
                throw new ParseException2();
        }
    }

    /**
     * Parses expression, kind 33, expression into a MapEntryNode, one entry of parseTernaryTail.
     */
    public final void parseComparison() throws ParseException2
    {
        Node expr = new MapEntryNode(62);
        treeBuilder.openNodeScope(expr);
        onFail(expr);
        expr.setFirstToken(getChild(1));
        boolean success = true;
        try
        {
            parseExpr();
            consumeNode(33);
            parseExpr();
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(expr);
            success = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (success)
            {
                treeBuilder.closeNodeScope(expr, true);
                checkNode(expr);
                expr.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Builds a MapLiteralNode: kind 28, then either a lone kind 33 for the empty form or one or
     * more entries separated by kind 34, then kind 29. The empty-form token is consumed and adds
     * no child.
     */
    public final void parseTernaryTail() throws ParseException2
    {
        Node tern = new MapLiteralNode(61);
        treeBuilder.openNodeScope(tern);
        onFail(tern);
        tern.setFirstToken(getChild(1));
        boolean success = true;
        try
        {
            consumeNode(28);
            int lookahead = lastToken;
            if (lookahead == -1) lookahead = fetchLookahead();
            switch (lookahead)
            {
                case 33:
                    consumeNode(33);
                    break;
                // Kinds that can begin an expression, the same list parseArguments, parseNew and
                // parseRoot check.
                case 13: case 15: case 16: case 17: case 18: case 19: case 21: case 26: case 28: case 30: case 63:
                case 67: case 71: case 73: case 76: case 79: case 80: case 81: case 82: case 83:
                    while (true)
                    {
                        parseComparison();
                        int next = lastToken;
                        if (next == -1) next = fetchLookahead();
                        if (next != 34)
                        {
                            expectedAt[37] = tokenIndex;
                            break;
                        }
                        consumeNode(34);
                    }
                    break;
                default:
                    expectedAt[38] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
            }
            consumeNode(29);
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(tern);
            success = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (success)
            {
                treeBuilder.closeNodeScope(tern, true);
                checkNode(tern);
                tern.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Chooses by one-token scans: kind 30 goes to parseArrayAccess, kind 35 to parseSwitchPart,
     * and anything else fails.
     */
    public final void parseMemberSelector() throws ParseException2
    {
        if (lookaheadArrayAccess(Integer.MAX_VALUE))
        {
            parseArrayAccess();
            return;
        }
        if (!lookaheadDotAccess(Integer.MAX_VALUE))
        {
            consumeNode(-1);
            throw new ParseException2();
        }
        parseSwitchPart();
    }

    /**
     * Parses one member-access step: a full method-call form, confirmed by scanning the selector
     * and its arguments, goes to parseLambda; otherwise kind 30 or 35 starts a plain selector.
     */
    public final void parseArgList() throws ParseException2
    {
        if (lookaheadMethodCall(Integer.MAX_VALUE))
        {
            parseLambda();
            return;
        }
        int lookahead = lastToken;
        if (lookahead == -1) lookahead = fetchLookahead();
        if (lookahead != 30 && lookahead != 35)
        {
            expectedAt[53] = tokenIndex;
            consumeNode(-1);
            throw new ParseException2();
        }
        parseMemberSelector();
    }

    /**
     * Parses a method-call step. Two fixed four-token forms build a SizeMethodNode or
     * EmptyMethodNode whose single child is the subtree built just before; otherwise a
     * MethodCallNode takes a selector and one or more argument lists and is kept only when it
     * gathered more than one child.
     */
    public final void parseLambda() throws ParseException2
    {
        if (lookaheadSizeMethod(Integer.MAX_VALUE))
        {
            Node lambdaExpr = new SizeMethodNode(65);
            treeBuilder.openNodeScope(lambdaExpr);
            onFail(lambdaExpr);
            lambdaExpr.setFirstToken(getChild(1));
            try
            {
                // The lookahead only checked kinds 35 and 16; kinds 26 and 27 are demanded here
                // and fail through consumeNode when absent.
                consumeNode(35);
                consumeNode(16);
                consumeNode(26);
                consumeNode(27);
            }
            finally
            {
                treeBuilder.closeNodeScope(lambdaExpr, 1);
                checkNode(lambdaExpr);
                lambdaExpr.setLastToken(getChild(0));
            }
            return;
        }
        if (lookaheadEmptyMethod(Integer.MAX_VALUE))
        {
            Node lambdaExpr = new EmptyMethodNode(64);
            treeBuilder.openNodeScope(lambdaExpr);
            onFail(lambdaExpr);
            lambdaExpr.setFirstToken(getChild(1));
            try
            {
                consumeNode(35);
                consumeNode(15);
                consumeNode(26);
                consumeNode(27);
            }
            finally
            {
                treeBuilder.closeNodeScope(lambdaExpr, 1);
                checkNode(lambdaExpr);
                lambdaExpr.setLastToken(getChild(0));
            }
            return;
        }
        int lookahead = lastToken;
        if (lookahead == -1) lookahead = fetchLookahead();
        if (lookahead != 30 && lookahead != 35)
        {
            expectedAt[52] = tokenIndex;
            consumeNode(-1);
            throw new ParseException2();
        }
        Node par = new MethodCallNode(72);
        treeBuilder.openNodeScope(par);
        onFail(par);
        par.setFirstToken(getChild(1));
        boolean success = true;
        try
        {
            parseMemberSelector();
            do
            {
                parseArguments();
            }
            while (lookaheadMoreArguments(Integer.MAX_VALUE));
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(par);
            success = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (success)
            {
                treeBuilder.closeNodeScope(par, treeBuilder.nodeArity() > 1);
                checkNode(par);
                par.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Left-associative chain of kinds 64, 65 and 66 over operands from parseSwitchCase, each step
     * building a MultiplyNode, DivideNode or ModuloNode with arity 2.
     */
    public final void parseBinaryChain() throws ParseException2
    {
        parseSwitchCase();
        while (true)
        {
            int lookahead = lastToken;
            if (lookahead == -1) lookahead = fetchLookahead();
            switch (lookahead)
            {
                case 64:
                case 65:
                case 66:
                    break;
                default:
                    expectedAt[28] = tokenIndex;
                    return;
            }
            int operator = lastToken;
            if (operator == -1) operator = fetchLookahead();
            Node op;
            switch (operator)
            {
                case 64:
                    consumeNode(64);
                    op = new MultiplyNode(44);
                    break;
                case 65:
                    consumeNode(65);
                    op = new DivideNode(45);
                    break;
                case 66:
                    consumeNode(66);
                    op = new ModuloNode(46);
                    break;
                default:
                    expectedAt[29] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
            }
            treeBuilder.openNodeScope(op);
            onFail(op);
            op.setFirstToken(getChild(1));
            boolean success = true;
            try
            {
                parseSwitchCase();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(op);
                success = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (success)
                {
                    treeBuilder.closeNodeScope(op, 2);
                    checkNode(op);
                    op.setLastToken(getChild(0));
                }
            }
        }
    }

    /**
     * Consumes kind 73 into a NumberLiteralNode whose float text is the fixed string NaN rather
     * than the token image.
     */
    public final void parseNaNLiteral() throws ParseException2
    {
        NumberLiteralNode node = new NumberLiteralNode(53);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(73);
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            node.setFloatText("NaN");
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Consumes kind 17 into a NullLiteralNode.
     */
    public final void parseNullLiteral() throws ParseException2
    {
        Node node = new NullLiteralNode(54);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        try
        {
            consumeNode(17);
        }
        finally
        {
            treeBuilder.closeNodeScope(node, true);
            checkNode(node);
            node.setLastToken(getChild(0));
        }
    }

    /**
     * Consumes one kind-76 name and passes its image to declareParameter; no node is built.
     */
    public final void parseParameter() throws ParseException2
    {
        declareParameter(consumeNode(76).image);
    }

    /**
     * Kind 26, zero or more parameters separated by kind 34, kind 27. A kind 34 has to be followed
     * by a parameter, since the next parseParameter demands kind 76.
     */
    public final void parseParameters() throws ParseException2
    {
        consumeNode(26);
        int kind = lastToken;
        if ((kind == -1 ? fetchLookahead() : kind) == 76)
        {
            while (true)
            {
                parseParameter();
                int next = lastToken;
                if (next == -1) next = fetchLookahead();
                if (next != 34)
                {
                    expectedAt[45] = tokenIndex;
                    break;
                }
                consumeNode(34);
            }
        }
        else
        {
            expectedAt[46] = tokenIndex;
        }
        consumeNode(27);
    }

    /**
     * Kind 25, a dotted name and a value; declarePragma receives the joined name and the parsed
     * value, and no node is built.
     */
    public final void parsePragma() throws ParseException2
    {
        LinkedList<String> names = new LinkedList<>();
        consumeNode(25);
        parseMemberName(names);
        Object value = parsePragmaValue();
        declarePragma(stringify(names), value);
    }

    /**
     * Parses one primary by a fixed order of full scans: function literal, parenthesized
     * expression, two map shapes, two set shapes, array literal, new, function call, then a
     * literal or name by one token. Order matters where shapes share a first token: kind 28 is
     * tried as a map before a set, and kind 26 as a function head before a parenthesized
     * expression.
     */
    public final void parseStatement() throws ParseException2
    {
        if (lookaheadLambda(Integer.MAX_VALUE))
        {
            parseFunctionLiteral();
            return;
        }
        if (lookaheadParenthesized(Integer.MAX_VALUE))
        {
            parseParenthesized();
            return;
        }
        // Both the entry shape and the empty shape go to parseTernaryTail, which handles either.
        if (lookaheadMapLiteral(Integer.MAX_VALUE) || lookaheadEmptyMap(Integer.MAX_VALUE))
        {
            parseTernaryTail();
            return;
        }
        // Both set shapes go to parseWhile, which handles an empty element list as well.
        if (lookaheadSetLiteral(Integer.MAX_VALUE) || lookaheadEmptySet(Integer.MAX_VALUE))
        {
            parseWhile();
            return;
        }
        if (lookaheadArrayLiteral(Integer.MAX_VALUE))
        {
            parseArrayLiteral();
            return;
        }
        if (lookaheadNew(Integer.MAX_VALUE))
        {
            parseNew();
            return;
        }
        if (lookaheadFunctionCall(Integer.MAX_VALUE))
        {
            parseIfStatement();
            return;
        }
        int lookahead = lastToken;
        if (lookahead == -1) lookahead = fetchLookahead();
        switch (lookahead)
        {
            case 17:
            case 18:
            case 19:
            case 73:
            case 80:
            case 81:
            case 82:
            case 83:
                parseLiteral();
                return;
            case 76:
            case 79:
                // A name that is not a call; matchNode(true) builds the IdentifierNode.
                matchNode(true);
                return;
            default:
                expectedAt[51] = tokenIndex;
                consumeNode(-1);
                throw new ParseException2();
        }
    }

    /**
     * Builds a ParenthesizedNode around the inner expression, then zero or more call argument
     * lists. The outer MethodCallNode is kept only with more than one child, so a parenthesized
     * expression with no arguments leaves just the ParenthesizedNode, and one following argument
     * list gives a MethodCallNode with two children.
     */
    public final void parseParenthesized() throws ParseException2
    {
        Node node = new MethodCallNode(72);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(26);
            parseExpr();
            Node inner = new ParenthesizedNode(73);
            treeBuilder.openNodeScope(inner);
            onFail(inner);
            inner.setFirstToken(getChild(1));
            try
            {
                consumeNode(27);
            }
            finally
            {
                // Arity 1: the node opened after the inner expression wraps that expression and
                // spans the closing kind 27.
                treeBuilder.closeNodeScope(inner, 1);
                checkNode(inner);
                inner.setLastToken(getChild(0));
            }
            while (lookaheadCallArguments(Integer.MAX_VALUE))
            {
                parseArguments();
            }
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, treeBuilder.nodeArity() > 1);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Parses an additive operand and at most one relational operator, kinds 43 to 52, with its
     * right operand, building the matching node with arity 2. There is no loop, so a second
     * relational token after one comparison is not consumed here.
     */
    public final void parseMultiplicative() throws ParseException2
    {
        parseUnaryChain();
        int lookahead = lastToken;
        if (lookahead == -1) lookahead = fetchLookahead();
        switch (lookahead)
        {
            case 43: case 44: case 45: case 46: case 47: case 48: case 49: case 50: case 51: case 52:
                break;
            default:
                expectedAt[26] = tokenIndex;
                return;
        }
        int operator = lastToken;
        if (operator == -1) operator = fetchLookahead();
        Node op;
        switch (operator)
        {
            case 43:
                consumeNode(43);
                op = new InNode(36);
                break;
            case 44:
                consumeNode(44);
                op = new NotInNode(37);
                break;
            case 45:
                consumeNode(45);
                op = new StartsWithNode(38);
                break;
            case 46:
                consumeNode(46);
                op = new NotStartsWithNode(40);
                break;
            case 47:
                consumeNode(47);
                op = new EndsWithNode(39);
                break;
            case 48:
                consumeNode(48);
                op = new NotEndsWithNode(41);
                break;
            case 49:
                consumeNode(49);
                op = new LessOrEqualNode(33);
                break;
            case 50:
                consumeNode(50);
                op = new GreaterOrEqualNode(35);
                break;
            case 51:
                consumeNode(51);
                op = new LessThanNode(32);
                break;
            case 52:
                consumeNode(52);
                op = new GreaterThanNode(34);
                break;
            default:
                expectedAt[25] = tokenIndex;
                consumeNode(-1);
                throw new ParseException2();
        }
        treeBuilder.openNodeScope(op);
        onFail(op);
        op.setFirstToken(getChild(1));
        boolean success = true;
        try
        {
            parseUnaryChain();
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(op);
            success = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (success)
            {
                treeBuilder.closeNodeScope(op, 2);
                checkNode(op);
                op.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Kind 20 followed by an expression, as a ReturnNode; unlike break and continue it does not
     * look at nestingDepth.
     */
    public final void parseReturnStatement() throws ParseException2
    {
        Node node = new ReturnNode(8);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(20);
            parseExpr();
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Builds a SetLiteralNode: kind 28, optional expressions separated by kind 34, kind 29. An
     * empty list is allowed because the default case only marks point 40 and goes on to the
     * closing kind 29.
     */
    public final void parseWhile() throws ParseException2
    {
        Node stmt = new SetLiteralNode(63);
        treeBuilder.openNodeScope(stmt);
        onFail(stmt);
        stmt.setFirstToken(getChild(1));
        boolean success = true;
        try
        {
            consumeNode(28);
            int lookahead = lastToken;
            if (lookahead == -1) lookahead = fetchLookahead();
            switch (lookahead)
            {
                case 13: case 15: case 16: case 17: case 18: case 19: case 21: case 26: case 28: case 30: case 63:
                case 67: case 71: case 73: case 76: case 79: case 80: case 81: case 82: case 83:
                    while (true)
                    {
                        parseExpr();
                        int next = lastToken;
                        if (next == -1) next = fetchLookahead();
                        if (next != 34)
                        {
                            expectedAt[39] = tokenIndex;
                            break;
                        }
                        consumeNode(34);
                    }
                    break;
                default:
                    expectedAt[40] = tokenIndex;
                    break;
            }
            consumeNode(29);
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(stmt);
            success = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (success)
            {
                treeBuilder.closeNodeScope(stmt, true);
                checkNode(stmt);
                stmt.setLastToken(getChild(0));
            }
        }
    }

    public RootNode parse(engine.SourceInfo info, String src, runtime.Scope scope, boolean resetLexer, boolean expression)
    {
        RootNode script;
        try
        {
            if (resetLexer || alwaysResetLexer)
            {
                nodeFactory.lexicalState = 0;
            }
            this.source = src;
            this.pragmas = null;
            setInput(new StringReader(src));
            this.scope = scope;
            if (expression)
            {
                script = parseRoot(scope);
            }
            else
            {
                script = parseScript(scope);
            }
            Map<String, Object> collected = this.pragmas;
            script.pragmas = collected != null ? Collections.unmodifiableMap(collected) : Collections.emptyMap();
            this.pragmas = null;
            script.setSourceInfo(info);
        }
        catch (LexerError e)
        {
            throw new engine.ScriptException.LexicalException(info, e).clean();
        }
        catch (ParseException2 e)
        {
            throw new engine.ScriptException.ParsingException(info, e).clean();
        }
        finally
        {
            this.source = null;
            this.scope = null;
            nodeFactory.lexicalState = 2;
        }
        return script;
    }

    /**
     * Parses an optional single expression followed by kind 0 into a RootNode carrying scope and
     * returns node.finish(). When the first token is kind 0, the default case only marks point 1
     * and the root has no expression child.
     */
    public final RootNode parseRoot(runtime.Scope scope) throws ParseException2
    {
        RootNode node = new RootNode(0);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        node.setScope(scope);
        boolean open = true;
        try
        {
            int lookahead = lastToken;
            if (lookahead == -1) lookahead = fetchLookahead();
            switch (lookahead)
            {
                case 13: case 15: case 16: case 17: case 18: case 19: case 21: case 26: case 28: case 30: case 63:
                case 67: case 71: case 73: case 76: case 79: case 80: case 81: case 82: case 83:
                    parseExpr();
                    break;
                default:
                    expectedAt[1] = tokenIndex;
                    break;
            }
            consumeNode(0);
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            return node.finish();
        }
        catch (Throwable e)
        {
            if (open)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
            }
            else
            {
                treeBuilder.popNode();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Returns the token index positions after root, reading and linking tokens as needed: 0 is
     * root itself, the last consumed token, and 1 is the next unconsumed one. Node scopes take
     * getChild(1) as first token when opened and getChild(0) as last token when closed.
     */
    @Override
    public final Token getChild(int index)
    {
        Token current = root;
        for (int child = 0; child < index; child++)
        {
            Token into = current.next;
            if (into == null)
            {
                into = nodeFactory.getNextToken();
                current.next = into;
            }
            current = into;
        }
        return current;
    }

    /**
     * Points the existing lexer and node factory at a new Reader and resets the per-input parse
     * state: a fresh sentinel token list, an empty peek cache, a reset tree builder, token count
     * 0, cleared decision marks and new memo slots.
     */
    public void setInput(Reader inputStream)
    {
        lexer.reInit(inputStream, 1, 1);
        nodeFactory.reInit(lexer);
        root = new Token();
        lastToken = -1;
        treeBuilder.reset();
        tokenIndex = 0;
        for (int i = 0; i < 54; i++)
        {
            expectedAt[i] = -1;
        }
        for (int i = 0; i < memoTable.length; i++)
        {
            memoTable[i] = new MemoEntry();
        }
    }

    /**
     * Builds a dotted name in source order by recursion: each level consumes one kind 76, lets the
     * recursive call take the rest, then puts its own name in front. For names n1, n2, n3
     * separated by kind 35, the innermost call adds n3, then n2 goes in front, then n1, giving
     * [n1, n2, n3].
     */
    public final void parseMemberName(LinkedList<String> names) throws ParseException2
    {
        Token name = consumeNode(76);
        // Two tokens of lookahead: kind 35 is only taken when kind 76 follows it.
        while (lookaheadDottedSegment(2))
        {
            consumeNode(35);
            parseMemberName(names);
        }
        names.addFirst(name.image);
    }

    /**
     * Builds an IdentifierNode from kind 76 or kind 79. With canBeName true, a kind-76 image goes
     * through checkName and its result becomes the name; kind-79 images are used as they are.
     */
    @Override
    public final void matchNode(boolean canBeName) throws ParseException2
    {
        IdentifierNode sequence = new IdentifierNode(52);
        treeBuilder.openNodeScope(sequence);
        onFail(sequence);
        sequence.setFirstToken(getChild(1));
        boolean success = true;
        try
        {
            int lookahead = lastToken;
            if (lookahead == -1) lookahead = fetchLookahead();
            String alias;
            Token tk;
            switch (lookahead)
            {
                case 76:
                {
                    tk = consumeNode(76);
                    treeBuilder.closeNodeScope(sequence, true);
                    success = false;
                    checkNode(sequence);
                    sequence.setLastToken(getChild(0));
                    alias = canBeName ? checkName(sequence, tk.image) : tk.image;
                    break;
                }
                case 79:
                {
                    tk = consumeNode(79);
                    treeBuilder.closeNodeScope(sequence, true);
                    success = false;
                    checkNode(sequence);
                    sequence.setLastToken(getChild(0));
                    alias = tk.image;
                    break;
                }
                default:
                {
                    expectedAt[31] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
                }
            }
            sequence.setName(alias);
        }
        finally
        {
            if (success)
            {
                treeBuilder.closeNodeScope(sequence, true);
                checkNode(sequence);
                sequence.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Parses one statement. A lone kind 32 is consumed as an empty statement; otherwise annotated
     * statements and both block shapes are found by full scans, keyword kinds go to their parsers,
     * and other expression starts become expression statements. A kind 28 that opens neither block
     * shape reaches the expression case, where parseStatement can take it as a map or set literal.
     */
    public final void parseStatementDispatch() throws ParseException2
    {
        int kind = lastToken;
        if ((kind == -1 ? fetchLookahead() : kind) != 32)
        {
            // Marked before the scans so a failure at this token can include this point's expected
            // kinds.
            expectedAt[3] = tokenIndex;
            if (lookaheadAnnotatedStatement(Integer.MAX_VALUE))
            {
                parseAnnotatedStatement();
                return;
            }
            if (lookaheadBlockExpression(Integer.MAX_VALUE) || lookaheadBlockStatement(Integer.MAX_VALUE))
            {
                parseBlock();
                return;
            }
            int next = lastToken;
            if (next == -1) next = fetchLookahead();
            switch (next)
            {
                case 9:
                    parseMemberAccess();
                    return;
                case 11:
                    parseCallChain();
                    return;
                case 12:
                    parseWhileLoop();
                    return;
                case 14:
                    parseVarStatement();
                    return;
                case 20:
                    parseReturnStatement();
                    return;
                case 23:
                    parseBreak();
                    return;
                case 24:
                    parseContinue();
                    return;
                case 25:
                    parsePragma();
                    return;
                case 13: case 15: case 16: case 17: case 18: case 19: case 21: case 26: case 28: case 30: case 63:
                case 67: case 71: case 73: case 76: case 79: case 80: case 81: case 82: case 83:
                    parseExpressionStatement();
                    return;
                default:
                    expectedAt[4] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
            }
        }
        consumeNode(32);
    }

    /**
     * Parses statements until the next kind cannot start one, then demands kind 0 and returns the
     * finished RootNode; kind 32 is in the start set, so empty statements are taken in this loop
     * too.
     */
    public final RootNode parseScript(runtime.Scope scope) throws ParseException2
    {
        RootNode node = new RootNode(0);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        node.setScope(scope);
        boolean open = true;
        try
        {
            while (true)
            {
                int kind = lastToken;
                if (kind == -1) kind = fetchLookahead();
                switch (kind)
                {
                    case 9: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20:
                    case 21: case 23: case 24: case 25: case 26: case 28: case 30: case 32: case 63: case 67: case 71:
                    case 73: case 74: case 76: case 79: case 80: case 81: case 82: case 83:
                        parseStatementDispatch();
                        break;
                    default:
                        expectedAt[0] = tokenIndex;
                        consumeNode(0);
                        treeBuilder.closeNodeScope(node, true);
                        open = false;
                        checkNode(node);
                        node.setLastToken(getChild(0));
                        return node.finish();
                }
            }
        }
        catch (Throwable e)
        {
            if (open)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
            }
            else
            {
                treeBuilder.popNode();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Consumes kind 82 into a StringLiteralNode valued with the unescaped image.
     */
    public final void parseStringLiteral() throws ParseException2
    {
        StringLiteralNode node = new StringLiteralNode(57);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            Token token = consumeNode(82);
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            node.setValue(StringUtil.unescape(token.image, true));
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Parses prefix operators recursively: kinds 63, 67, 71, 15 and 16 each build a node with
     * arity 1 around the operand parsed after them, so two prefixes nest with the first as the
     * parent. Expression starts without a prefix go to parsePostfix.
     */
    public final void parseSwitchCase() throws ParseException2
    {
        int kind = lastToken;
        if (kind == -1) kind = fetchLookahead();
        Node node;
        switch (kind)
        {
            case 63:
                consumeNode(63);
                node = new NegateNode(47);
                break;
            case 67:
                consumeNode(67);
                node = new NotNode(49);
                break;
            case 71:
                consumeNode(71);
                node = new ComplementNode(48);
                break;
            case 15:
                consumeNode(15);
                node = new EmptyNode(50);
                break;
            case 16:
                consumeNode(16);
                node = new SizeNode(51);
                break;
            case 13: case 17: case 18: case 19: case 21: case 26: case 28: case 30: case 73: case 76: case 79:
            case 80: case 81: case 82: case 83:
                parsePostfix();
                return;
            default:
                expectedAt[30] = tokenIndex;
                consumeNode(-1);
                throw new ParseException2();
        }
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            parseSwitchCase();
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, 1);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Left-associative additive chain over parseBinaryChain operands. Each step needs
     * lookaheadAdditive to see the operator and a possible operand start; then kind 62 builds an
     * AddNode and kind 63 a SubtractNode, both with arity 2.
     */
    public final void parseUnaryChain() throws ParseException2
    {
        parseBinaryChain();
        while (lookaheadAdditive(2))
        {
            int lookahead = lastToken;
            if (lookahead == -1) lookahead = fetchLookahead();
            Node op;
            switch (lookahead)
            {
                case 62:
                    consumeNode(62);
                    op = new AddNode(42);
                    break;
                case 63:
                    consumeNode(63);
                    op = new SubtractNode(43);
                    break;
                default:
                    expectedAt[27] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
            }
            treeBuilder.openNodeScope(op);
            onFail(op);
            op.setFirstToken(getChild(1));
            boolean success = true;
            try
            {
                parseBinaryChain();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(op);
                success = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (success)
                {
                    treeBuilder.closeNodeScope(op, 2);
                    checkNode(op);
                    op.setLastToken(getChild(0));
                }
            }
        }
    }

    /**
     * Parses a primary followed by member-access steps while lookaheadMemberAccess(2) accepts
     * them, collecting them in a ReferenceNode that is kept only with more than one child, so a
     * bare primary comes out without the ReferenceNode.
     */
    public final void parsePostfix() throws ParseException2
    {
        Node node = new ReferenceNode(12);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            parseStatement();
            while (lookaheadMemberAccess(2))
            {
                parseArgList();
            }
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, treeBuilder.nodeArity() > 1);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Left-associative chain of kind 68 over parseEquality operands, building BitwiseAndNode with
     * arity 2.
     */
    public final void parseBitwiseAnd() throws ParseException2
    {
        parseEquality();
        while (true)
        {
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            if (kind != 68)
            {
                expectedAt[22] = tokenIndex;
                return;
            }
            consumeNode(68);
            Node node = new BitwiseAndNode(28);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            boolean open = true;
            try
            {
                parseEquality();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (open)
                {
                    treeBuilder.closeNodeScope(node, 2);
                    checkNode(node);
                    node.setLastToken(getChild(0));
                }
            }
        }
    }

    /**
     * Kind 14 and a declaration, then an optional kind-61 initializer. The AssignNode opens after
     * the VarNode is already built, so arity 2 makes it the parent of the VarNode and the
     * initializer expression.
     */
    public final void parseVarStatement() throws ParseException2
    {
        consumeNode(14);
        parseVarDeclaration();
        int kind = lastToken;
        if ((kind == -1 ? fetchLookahead() : kind) != 61)
        {
            expectedAt[13] = tokenIndex;
            return;
        }
        consumeNode(61);
        Node node = new AssignNode(13);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            parseExpr();
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, 2);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * One or more annotations, then a var statement, a block or an expression, all under one
     * AnnotatedStatementNode.
     */
    public final void parseAnnotatedStatement() throws ParseException2
    {
        Node node = new AnnotatedStatementNode(2);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            do
            {
                parseAnnotation();
            }
            while (lookaheadAnnotation(Integer.MAX_VALUE));
            if (lookaheadVarStatement(Integer.MAX_VALUE))
            {
                parseVarStatement();
            }
            else
            {
                int kind = lastToken;
                if (kind == -1) kind = fetchLookahead();
                switch (kind)
                {
                    case 28:
                        parseBlock();
                        break;
                    case 13: case 15: case 16: case 17: case 18: case 19: case 21: case 26: case 30: case 63: case 67:
                    case 71: case 73: case 76: case 79: case 80: case 81: case 82: case 83:
                        parseExpr();
                        break;
                    default:
                        expectedAt[2] = tokenIndex;
                        consumeNode(-1);
                        throw new ParseException2();
                }
            }
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Kind 12, kind 26, condition, kind 27, then a block or statement into a WhileNode;
     * nestingDepth covers the body as in parseCallChain, and the node is closed inside try for the
     * same pop-on-failure handling.
     */
    public final void parseWhileLoop() throws ParseException2
    {
        Node node = new WhileNode(7);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(12);
            consumeNode(26);
            parseExpr();
            consumeNode(27);
            nestingDepth++;
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            switch (kind)
            {
                case 28:
                    parseBlock();
                    break;
                case 9: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20:
                case 21: case 23: case 24: case 25: case 26: case 30: case 32: case 63: case 67: case 71: case 73:
                case 74: case 76: case 79: case 80: case 81: case 82: case 83:
                    parseStatementDispatch();
                    break;
                default:
                    expectedAt[10] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
            }
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            nestingDepth--;
        }
        catch (Throwable e)
        {
            if (open)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
            }
            else
            {
                treeBuilder.popNode();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Kind 74 with an optional argument list chosen by lookaheadAnnotationArguments; the name is
     * taken from the kind-74 image after the node closes.
     */
    public final void parseAnnotation() throws ParseException2
    {
        AnnotationNode node = new AnnotationNode(1);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            Token token = consumeNode(74);
            if (lookaheadAnnotationArguments(Integer.MAX_VALUE))
            {
                parseArguments();
            }
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            node.setName(token.image);
        }
        catch (Throwable e)
        {
            if (open)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
            }
            else
            {
                treeBuilder.popNode();
            }
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Collects what could have come next at the failed token. Starting from pendingToken, it flags
     * each kind whose bit is on in the masks of decision points marked at the current tokenIndex,
     * turns each flag into a one-kind sequence, then replays memoized scans to add longer
     * sequences. The result wraps root, the last accepted token, with the sequences and
     * Grammar.tokenImage.
     */
    public ParseException2 buildError()
    {
        alternatives.clear();
        boolean[] expected = new boolean[84];
        if (pendingToken >= 0)
        {
            expected[pendingToken] = true;
            pendingToken = -1;
        }
        // Bit j of a low value flags kind j, of a mid value kind j + 32, of a high value kind j +
        // 64; bit 3 in a mid value therefore flags kind 35.
        for (int i = 0; i < 54; i++)
        {
            if (expectedAt[i] == tokenIndex)
            {
                for (int j = 0; j < 32; j++)
                {
                    int bit = 1 << j;
                    if ((lookaheadMaskLow[i] & bit) != 0) expected[j] = true;
                    if ((lookaheadMaskMid[i] & bit) != 0) expected[j + 32] = true;
                    if ((lookaheadMaskHigh[i] & bit) != 0) expected[j + 64] = true;
                }
            }
        }
        for (int i = 0; i < 84; i++)
        {
            if (expected[i])
            {
                currentPath = new int[]{i};
                alternatives.add(currentPath);
            }
        }
        // Reset so the first kind recorded during replay starts a new path at depth 1.
        pathLength = 0;
        replayMemo();
        // Flushes the last path still held in pathBuffer.
        recordPath(0, 0);
        int[][] expectedTokenSequences = new int[alternatives.size()][];
        for (int i = 0; i < alternatives.size(); i++)
        {
            expectedTokenSequences[i] = alternatives.get(i);
        }
        return new ParseException2(root, expectedTokenSequences, Grammar.tokenImage);
    }

    /**
     * Kind 26, optional expressions separated by kind 34, kind 27, as an ArgumentsNode; an empty
     * list is accepted.
     */
    public final void parseArguments() throws ParseException2
    {
        Node node = new ArgumentsNode(66);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(26);
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            switch (kind)
            {
                case 13: case 15: case 16: case 17: case 18: case 19: case 21: case 26: case 28: case 30: case 63:
                case 67: case 71: case 73: case 76: case 79: case 80: case 81: case 82: case 83:
                    while (true)
                    {
                        parseExpr();
                        int next = lastToken;
                        if (next == -1) next = fetchLookahead();
                        if (next != 34)
                        {
                            expectedAt[41] = tokenIndex;
                            break;
                        }
                        consumeNode(34);
                    }
                    break;
                default:
                    expectedAt[42] = tokenIndex;
                    break;
            }
            consumeNode(27);
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * One or more index groups, each kind 30, expression, kind 31, gathered into one
     * ArrayAccessNode; the loop repeats while the next kind is 30.
     */
    public final void parseArrayAccess() throws ParseException2
    {
        Node node = new ArrayAccessNode(71);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            int kind;
            do
            {
                consumeNode(30);
                parseExpr();
                consumeNode(31);
                kind = lastToken;
                if (kind == -1) kind = fetchLookahead();
            }
            while (kind == 30);
            expectedAt[50] = tokenIndex;
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Kind 30, then a lone kind 36, or optional elements with an optional kind 34 plus kind-36
     * tail, then kind 31. A kind 34 is taken as a separator only when lookaheadArrayElement sees
     * an expression start after it: for elements e1, e2 followed by 34, 36, 31, the lookahead
     * rejects that 34, the loop ends and the tail branch consumes it and the kind 36.
     */
    public final void parseArrayLiteral() throws ParseException2
    {
        Node node = new ArrayLiteralNode(60);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(30);
            int kind = lastToken;
            if ((kind == -1 ? fetchLookahead() : kind) != 36)
            {
                expectedAt[36] = tokenIndex;
                int next = lastToken;
                if (next == -1) next = fetchLookahead();
                switch (next)
                {
                    case 13: case 15: case 16: case 17: case 18: case 19: case 21: case 26: case 28: case 30: case 63:
                    case 67: case 71: case 73: case 76: case 79: case 80: case 81: case 82: case 83:
                        while (true)
                        {
                            parseExpr();
                            if (!lookaheadArrayElement(2))
                            {
                                break;
                            }
                            consumeNode(34);
                        }
                        break;
                    default:
                        expectedAt[34] = tokenIndex;
                        break;
                }
                int tail = lastToken;
                if ((tail == -1 ? fetchLookahead() : tail) != 34)
                {
                    expectedAt[35] = tokenIndex;
                }
                else
                {
                    consumeNode(34);
                    parseEllipsis();
                }
            }
            else
            {
                parseEllipsis();
            }
            consumeNode(31);
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Parses a ternary, then while lookaheadAssignment accepts, one of the nine assignment
     * operators, kinds 53 to 61, with a full expression as right side, building the operator node
     * with arity 2. Because the right side is parseExpr, further assignments nest to the right
     * inside that call.
     */
    public final void parseAssignment() throws ParseException2
    {
        parseTernary();
        while (lookaheadAssignment(2))
        {
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            Node node;
            switch (kind)
            {
                case 53:
                    consumeNode(53);
                    node = new AddAssignNode(15);
                    break;
                case 54:
                    consumeNode(54);
                    node = new XorAssignNode(22);
                    break;
                case 55:
                    consumeNode(55);
                    node = new SubtractAssignNode(16);
                    break;
                case 56:
                    consumeNode(56);
                    node = new MultiplyAssignNode(17);
                    break;
                case 57:
                    consumeNode(57);
                    node = new DivideAssignNode(18);
                    break;
                case 58:
                    consumeNode(58);
                    node = new ModuloAssignNode(19);
                    break;
                case 59:
                    consumeNode(59);
                    node = new AndAssignNode(20);
                    break;
                case 60:
                    consumeNode(60);
                    node = new OrAssignNode(21);
                    break;
                case 61:
                    consumeNode(61);
                    node = new AssignNode(13);
                    break;
                default:
                    expectedAt[15] = tokenIndex;
                    consumeNode(-1);
                    throw new ParseException2();
            }
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            boolean open = true;
            try
            {
                parseExpr();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (open)
                {
                    treeBuilder.closeNodeScope(node, 2);
                    checkNode(node);
                    node.setLastToken(getChild(0));
                }
            }
        }
    }

    /**
     * Kind 28, any number of statements, kind 29, as a BlockNode; a token that cannot start a
     * statement ends the loop, and kind 29 is then demanded.
     */
    public final void parseBlock() throws ParseException2
    {
        Node node = new BlockNode(4);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(28);
            blockLoop:
            while (true)
            {
                int kind = lastToken;
                if (kind == -1) kind = fetchLookahead();
                switch (kind)
                {
                    case 9: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20:
                    case 21: case 23: case 24: case 25: case 26: case 28: case 30: case 32: case 63: case 67: case 71:
                    case 73: case 74: case 76: case 79: case 80: case 81: case 82: case 83:
                        parseStatementDispatch();
                        break;
                    default:
                        expectedAt[5] = tokenIndex;
                        consumeNode(29);
                        break blockLoop;
                }
            }
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Kind 18 builds a TrueNode and kind 19 a FalseNode; other kinds mark point 33 and fail.
     */
    public final void parseBooleanLiteral() throws ParseException2
    {
        int kind = lastToken;
        if (kind == -1) kind = fetchLookahead();
        Node node;
        if (kind != 18)
        {
            if (kind != 19)
            {
                expectedAt[33] = tokenIndex;
                consumeNode(-1);
                throw new ParseException2();
            }
            node = new FalseNode(56);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            try
            {
                consumeNode(19);
            }
            finally
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
        else
        {
            node = new TrueNode(55);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            try
            {
                consumeNode(18);
            }
            finally
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Consumes kind 23 as a BreakNode; when nestingDepth is 0 the closed node is passed to
     * reportOutsideLoop.
     */
    public final void parseBreak() throws ParseException2
    {
        Node node = new BreakNode(10);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(23);
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            if (nestingDepth == 0)
            {
                reportOutsideLoop(node);
            }
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Left-associative chain of kind 39 over parseBitwiseOr operands, building AndNode with arity
     * 2.
     */
    public final void parseAnd() throws ParseException2
    {
        parseBitwiseOr();
        while (true)
        {
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            if (kind != 39)
            {
                expectedAt[19] = tokenIndex;
                return;
            }
            consumeNode(39);
            Node node = new AndNode(25);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            boolean open = true;
            try
            {
                parseBitwiseOr();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (open)
                {
                    treeBuilder.closeNodeScope(node, 2);
                    checkNode(node);
                    node.setLastToken(getChild(0));
                }
            }
        }
    }

    /**
     * Parses an or-expression with an optional tail. Kind 38 and one expression build a
     * TernaryNode with two children, the condition and the alternative. Kind 37, expression, kind
     * 33, expression build one with three children; the scope opens only after kind 33, so the
     * arity counts the condition and middle expression already built plus the last one.
     */
    public final void parseTernary() throws ParseException2
    {
        parseOr();
        int kind = lastToken;
        if (kind == -1) kind = fetchLookahead();
        if (kind != 37 && kind != 38)
        {
            expectedAt[17] = tokenIndex;
            return;
        }
        int operator = lastToken;
        if (operator == -1) operator = fetchLookahead();
        if (operator != 37)
        {
            if (operator != 38)
            {
                expectedAt[16] = tokenIndex;
                consumeNode(-1);
                throw new ParseException2();
            }
            consumeNode(38);
            Node node = new TernaryNode(23);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            boolean open = true;
            try
            {
                parseExpr();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (open)
                {
                    treeBuilder.closeNodeScope(node, 2);
                    checkNode(node);
                    node.setLastToken(getChild(0));
                }
            }
            return;
        }
        consumeNode(37);
        parseExpr();
        consumeNode(33);
        Node node = new TernaryNode(23);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            parseExpr();
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, 3);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Left-associative chain of kind 40 over parseAnd operands, building OrNode with arity 2.
     */
    public final void parseOr() throws ParseException2
    {
        parseAnd();
        while (true)
        {
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            if (kind != 40)
            {
                expectedAt[18] = tokenIndex;
                return;
            }
            consumeNode(40);
            Node node = new OrNode(24);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            boolean open = true;
            try
            {
                parseAnd();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (open)
                {
                    treeBuilder.closeNodeScope(node, 2);
                    checkNode(node);
                    node.setLastToken(getChild(0));
                }
            }
        }
    }

    /**
     * Kind 13, kind 26, optional expressions separated by kind 34, kind 27, as a NewNode.
     */
    public final void parseNew() throws ParseException2
    {
        Node node = new NewNode(68);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(13);
            consumeNode(26);
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            switch (kind)
            {
                case 13: case 15: case 16: case 17: case 18: case 19: case 21: case 26: case 28: case 30: case 63:
                case 67: case 71: case 73: case 76: case 79: case 80: case 81: case 82: case 83:
                    while (true)
                    {
                        parseExpr();
                        int next = lastToken;
                        if (next == -1) next = fetchLookahead();
                        if (next != 34)
                        {
                            expectedAt[43] = tokenIndex;
                            break;
                        }
                        consumeNode(34);
                    }
                    break;
                default:
                    expectedAt[44] = tokenIndex;
                    break;
            }
            consumeNode(27);
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Consumes kind 24 as a ContinueNode, checked against nestingDepth like parseBreak.
     */
    public final void parseContinue() throws ParseException2
    {
        Node node = new ContinueNode(9);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            consumeNode(24);
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            if (nestingDepth == 0)
            {
                reportOutsideLoop(node);
            }
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Consumes kind 76 as a VarNode; declareVariable receives the closed node and the name.
     */
    public final void parseVarDeclaration() throws ParseException2
    {
        VarNode node = new VarNode(14);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            Token token = consumeNode(76);
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            declareVariable(node, token.image);
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * A relational operand and at most one equality operator, kinds 41, 42 or 72, with its right
     * operand, building EqualNode, NotEqualNode or MatchNode with arity 2.
     */
    public final void parseEquality() throws ParseException2
    {
        parseMultiplicative();
        int kind = lastToken;
        if (kind == -1) kind = fetchLookahead();
        if (kind != 41 && kind != 42 && kind != 72)
        {
            expectedAt[24] = tokenIndex;
            return;
        }
        int operator = lastToken;
        if (operator == -1) operator = fetchLookahead();
        Node node;
        switch (operator)
        {
            case 41:
                consumeNode(41);
                node = new EqualNode(29);
                break;
            case 42:
                consumeNode(42);
                node = new NotEqualNode(30);
                break;
            case 72:
                consumeNode(72);
                node = new MatchNode(31);
                break;
            default:
                expectedAt[23] = tokenIndex;
                consumeNode(-1);
                throw new ParseException2();
        }
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            parseMultiplicative();
        }
        catch (Throwable e)
        {
            treeBuilder.clearNodeScope(node);
            open = false;
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            if (e instanceof ParseException2) throw (ParseException2) e;
            throw (Error) e;
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, 2);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * Left-associative chain of kind 70 over parseBitwiseAnd operands, building BitwiseXorNode
     * with arity 2.
     */
    public final void parseBitwiseXor() throws ParseException2
    {
        parseBitwiseAnd();
        while (true)
        {
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            if (kind != 70)
            {
                expectedAt[21] = tokenIndex;
                return;
            }
            consumeNode(70);
            Node node = new BitwiseXorNode(27);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            boolean open = true;
            try
            {
                parseBitwiseAnd();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (open)
                {
                    treeBuilder.closeNodeScope(node, 2);
                    checkNode(node);
                    node.setLastToken(getChild(0));
                }
            }
        }
    }

    /**
     * Expression entry for rules that take a full expression; assignment is the loosest-binding
     * level.
     */
    public final void parseExpr() throws ParseException2
    {
        parseAssignment();
    }

    /**
     * Parses one expression, then keeps parsing more while the next token can begin one, wrapping
     * each extra expression in an ExpressionStatementNode. When the next token cannot, an optional
     * kind 32 is consumed and the method returns.
     */
    public final void parseExpressionStatement() throws ParseException2
    {
        parseExpr();
        while (true)
        {
            int kind = lastToken;
            if (kind == -1) kind = fetchLookahead();
            switch (kind)
            {
                case 13: case 15: case 16: case 17: case 18: case 19: case 21: case 26: case 28: case 30: case 63:
                case 67: case 71: case 73: case 76: case 79: case 80: case 81: case 82: case 83:
                    break;
                default:
                    expectedAt[6] = tokenIndex;
                    if (lookaheadSemicolon(2))
                    {
                        consumeNode(32);
                    }
                    return;
            }
            Node node = new ExpressionStatementNode(5);
            treeBuilder.openNodeScope(node);
            onFail(node);
            node.setFirstToken(getChild(1));
            boolean open = true;
            try
            {
                parseExpr();
            }
            catch (Throwable e)
            {
                treeBuilder.clearNodeScope(node);
                open = false;
                if (e instanceof RuntimeException) throw (RuntimeException) e;
                if (e instanceof ParseException2) throw (ParseException2) e;
                throw (Error) e;
            }
            finally
            {
                if (open)
                {
                    treeBuilder.closeNodeScope(node, true);
                    checkNode(node);
                    node.setLastToken(getChild(0));
                }
            }
        }
    }

    /**
     * Consumes kind 36 as an EllipsisNode.
     */
    public final void parseEllipsis() throws ParseException2
    {
        Node node = new EllipsisNode(59);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        try
        {
            consumeNode(36);
        }
        finally
        {
            treeBuilder.closeNodeScope(node, true);
            checkNode(node);
            node.setLastToken(getChild(0));
        }
    }

    /**
     * Consumes kind 81 into a NumberLiteralNode with the raw image as float text.
     */
    public final void parseFloatLiteral() throws ParseException2
    {
        NumberLiteralNode node = new NumberLiteralNode(53);
        treeBuilder.openNodeScope(node);
        onFail(node);
        node.setFirstToken(getChild(1));
        boolean open = true;
        try
        {
            Token token = consumeNode(81);
            treeBuilder.closeNodeScope(node, true);
            open = false;
            checkNode(node);
            node.setLastToken(getChild(0));
            node.setFloatText(token.image);
        }
        finally
        {
            if (open)
            {
                treeBuilder.closeNodeScope(node, true);
                checkNode(node);
                node.setLastToken(getChild(0));
            }
        }
    }

    /**
     * One recorded lookahead scan; entries of a slot form a chain through next.
     */
    static final class MemoEntry
    {
        /**
         * tokenIndex the scan reached, its start position plus frontier tokens read; replay only
         * uses entries whose gen is beyond the current tokenIndex.
         */
        int gen;

        /**
         * Token the scan started from; consumeNode's sweep clears it once gen falls below
         * tokenIndex.
         */
        Token first;

        /**
         * Budget the scan ran with, restored as skipCount on replay.
         */
        int arg;

        /**
         * Next entry of the same slot, appended by memoize when all earlier entries are still
         * live.
         */
        MemoEntry next;
    }

    /**
     * Signal that a scan used up its budget on a matched token. As an Error it passes through code
     * that only catches exceptions, and one shared instance is thrown each time.
     */
    private static final class ParseFailure extends Error
    {
    }
}

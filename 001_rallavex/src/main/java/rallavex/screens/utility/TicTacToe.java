/*
 * Runs a three-by-three noughts-and-crosses screen that can be played against a simple computer
 * opponent, by two people on one device, or against a peer over a conference connection.
 * getCustomControl builds the GameSquare cells inside a GamePanel, and init then asks for the
 * mode. Every click, computer move or confirmed remote mark goes through actionPerformed, which
 * marks a square, checks lookForWinnerLine and passes the turn with switchUser. These methods
 * share m_squares, m_currentUser, m_playerMode and m_serverSide, so getCustomControl must run
 * before init. Network play exchanges quoted text commands through NativeAccess and reads replies
 * in update(Message); the requesting side applies every mark, and the other side only shows what
 * that side confirms.
 */
package rallavex.screens.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.util.Random;

import rallavex.conference.ConferenceStats;
import rallavex.constants.GUIColor;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

public class TicTacToe extends ContentPanel  implements ActionListener, ITimerListener {

    private static final String VARIABLE_BOARD = "TicTacToeBoard";
    private static final String VARIABLE_STATUS = "TicTacToeStatus";

    /**
     * Character zero marks an empty square; switchUser also treats an m_currentUser of 0 as no
     * game running yet.
     */
    private static final char MS_EMPTY = (char)0;
    private static final char MS_MARK_O = 'O';
    private static final char MS_MARK_X = 'X';
    /**
     * Returned by lookForWinnerLine for a full board with no complete line.
     */
    private static final char MS_GAMEOVERNOBODYWINS = 'E';
    private static final int SQUARE_COL = 3;
    private static final int SQUARE_ROW = 3;
    private static final String STRING_QUOTE = "\"";

    /**
     * Each cell owns a distinct bit, so all of one player's marks fold into a single sum in
     * lookForWinnerLine.
     */
    static final int[][] MS_VALUEMASK = {
            {256, 128, 64},
            {32, 16,    8},
            {4,    2,   1}
    };

    /**
     * Each entry is the bit set of one line, e.g. the first row is 256+128+64 = 448 and the main
     * diagonal is 256+16+1 = 273.
     */
    static final int[] MS_WINNERMASK = {
            // horisontal
            MS_VALUEMASK[0][0] + MS_VALUEMASK[0][1] + MS_VALUEMASK[0][2],
            MS_VALUEMASK[1][0] + MS_VALUEMASK[1][1] + MS_VALUEMASK[1][2],
            MS_VALUEMASK[2][0] + MS_VALUEMASK[2][1] + MS_VALUEMASK[2][2],

            // vertical
            MS_VALUEMASK[0][0] + MS_VALUEMASK[1][0] + MS_VALUEMASK[2][0],
            MS_VALUEMASK[0][1] + MS_VALUEMASK[1][1] + MS_VALUEMASK[2][1],
            MS_VALUEMASK[0][2] + MS_VALUEMASK[1][2] + MS_VALUEMASK[2][2],

            // diagonals
            MS_VALUEMASK[0][0] + MS_VALUEMASK[1][1] + MS_VALUEMASK[2][2],
            MS_VALUEMASK[0][2] + MS_VALUEMASK[1][1] + MS_VALUEMASK[2][0],
    };

    // second part of the protocol
    private static final String GAME_STRING = "TicTacToe";
    /**
     * gamerequest is sent as the first word, followed by TicTacToe; the other commands follow
     * TicTacToe, as built by sendGameMessage.
     */
    private static final String GAME_REQUEST = "gamerequest";
    private static final String GAME_START = "start";
    private static final String GAME_MARK = "mark";
    private static final String GAME_OVER = "over";
    private static final String GAME_STOP = "stop";

    // modes
    private static final int SINGLE_COMPUTER = 0;
    private static final int TWO_PLAYER = 1;
    /**
     * One local player against a peer; m_serverSide tells which end this screen is.
     */
    private static final int SINGLE_REMOTE = 2;


    /**
     * The first index changes fastest when the cells are added to the GridLayout, which fills row
     * by row, so it is the on-screen column.
     */
    GameSquare[][] m_squares = null;
    private PLabel m_statusLabel = null;
    /**
     * Starts as O so that the first switchUser hands the opening turn to X.
     */
    private char m_currentUser = MS_MARK_O;
    /**
     * -1 means no mode chosen yet, which makes init ask the player.
     */
    int m_playerMode = -1;
    /**
     * True on the side that sent the game request; that side plays X, applies every mark and sends
     * it back out.
     */
    private boolean m_serverSide = false;
    private String m_connID = null;
    /**
     * Cleared when start arrives, so a timer firing later no longer matches in update(int).
     */
    private int m_requestGameTimer = ThreadTimer.INVALID_ID;

    /**
     * A non-null param means this screen answers a remote request: it becomes the client side,
     * playing O, and the text of param is the connection ID used by sendGameMessage.
     */
    public TicTacToe(Object param){
        // transfer param, contains the remote connection
        if (param != null) {
            m_playerMode = SINGLE_REMOTE;
            m_serverSide = false;
            m_connID = param.toString();
        }
    }

    public ICustom getCustomControl(String modukeName, Point size) {
        ICustom retCustom = null;

        // Only the board variable gets a control; any other name returns null.
        if (modukeName.equals(VARIABLE_BOARD)) {
            PPanel panel = new GamePanel(this);
            panel.setBackground(GUIColor.asConstant("NoVideoBleed"));
            panel.setLayout(new GridLayout(SQUARE_ROW,SQUARE_COL));

            // add components
            m_squares = new GameSquare[SQUARE_ROW][SQUARE_COL];
            for (int j = 0; j < SQUARE_ROW; j++) {
                for (int i = 0; i < SQUARE_COL; i++) {

                    m_squares[i][j] = new GameSquare(this);
                    m_squares[i][j].addActionListener(this);
                    panel.add(m_squares[i][j]);
                }
            }
            retCustom = new CustomAdapter(panel);
        }
        return retCustom;
    }

    public void init() {
        super.init();

        // Without a board variable in the layout, getCustomControl never built the squares, so the
        // screen asks to go back rather than use a null array.
        if (m_squares == null) { // not initialized properly
            post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "back"));
            return;
        }
        m_statusLabel = (PLabel)findWidgetVariable(VARIABLE_STATUS).getComponent();

        m_squares[1][1].requestFocus();

        // Connection messages arrive in update(Message).
        subscribe(MessageConstants.COMM, MessageConstants.COMM_CONNECTION);

        // The mode question runs inside an AsyncEvent so that its modal box does not block init.
        if (m_playerMode == -1) {
            // create event to decide player numbers
            new AsyncEvent(this) {
                public void processAsynchEvent() {
                    TicTacToe t = (TicTacToe)getSource();

                    String[] options = new String[] {"One", "Two"};
                    int ret = PopupFrame.getInstance().showModalMessageBox(
                        "How Many players ?", options);

                    // ret is the index of the chosen option; 1 is "Two", and "One" or any other
                    // result gives a game against the computer.
                    switch (ret) {
                        case 1: // two players
                        {
                            // Inside a conference, two players means playing the peer; otherwise
                            // both people share this device.
                            if (ConferenceStats.getInstance().amIConference() == 1)
                                requestRemoteGame ();
                            else
                                m_playerMode = TWO_PLAYER;
                            break;
                        }

                        default:
                            m_playerMode = SINGLE_COMPUTER;
                    }
                    // After requestRemoteGame m_currentUser is 0, so this only shows the waiting
                    // text again; in the other modes X gets the first turn.
                    switchUser(); // start
                } // processAsynchEvent
            }; // new anonymous AsyncEvent
        }
        else {
            // notify other party
            sendGameMessage(GAME_START);
            // set the first user
            m_currentUser = MS_MARK_O;
            // Opened by a remote request, so start tells the requester to begin; setting O first
            // makes this switchUser give X the opening turn.
            switchUser(); // start
        }

    }

    public boolean setSelected(int id) {
        boolean ret = false;

        // -1 moves focus to the centre square instead of a numbered widget.
        if (id == -1) {
            m_squares[1][1].requestFocus();
            ret = true;
        }
        else
            ret = super.setSelected(id);

        return ret;
    }

    public void removeAll() {
        // Told before teardown; the peer's update answers stop by leaving its screen, and nothing
        // is sent without a connection ID.
        sendGameMessage(GAME_STOP);
        super.removeAll();
    }

    final void requestRemoteGame () {
        String [] activeConnections = ConferenceStats.getInstance().getAllConnectionIDs(
            ConferenceStats.getInstance().getActiveConference());

        // Falls back to "0" when the active conference lists no connection.
        if (activeConnections != null && activeConnections.length > 0)
            m_connID = activeConnections[0];
        else
            m_connID = "0";

        // With connection ID 5 this sends: connection msg 5 "gamerequest TicTacToe".
        NativeAccess.sendMessage ("connection msg " + m_connID + " " +
            STRING_QUOTE + GAME_REQUEST +
            " " + GAME_STRING + STRING_QUOTE);

        m_playerMode = SINGLE_REMOTE;
        m_serverSide = true;
        // Zero is neither mark, so switchUser shows the waiting text, and actionPerformed refuses
        // local clicks until start sets a real turn.
        m_currentUser = 0;
        switchUser();

        // If start does not arrive within this timeout, update(int) falls back to a computer game.
        m_requestGameTimer = ThreadTimer.getInstance().subscribe(this,
            30000, false);
    }

    /**
     * For example, mark X at [1][2] over connection 5 sends: connection msg 5 "TicTacToe mark X 1
     * 2".
     */
    protected final void sendGameMessage (String cmd) {
        if (m_connID != null) {
            NativeAccess.sendMessage ("connection msg " + m_connID + " " +
                STRING_QUOTE + GAME_STRING + " " + cmd + STRING_QUOTE);
        }
    }

    public void switchUser() {
        String userName = null;
        // O becomes X and X becomes O; any other value is left unchanged and shows the waiting
        // text.
        switch (m_currentUser) {
            case MS_MARK_O:
                m_currentUser = MS_MARK_X;
                // The server plays X, so X's turn reads "you" there and "them" on the client, and
                // the reverse for O.
                if (m_playerMode == SINGLE_REMOTE) // network game
                    userName = m_serverSide ? "you" : "them";
                else
                    userName = "" + m_currentUser;
                break;

            case MS_MARK_X:
                m_currentUser = MS_MARK_O;
                if (m_playerMode == SINGLE_REMOTE) // network game
                    userName = m_serverSide ? "them" : "you";
                else
                    userName = "" + m_currentUser;
                break;

            default:
                userName = "waiting for game to start";
                break;
        }

        m_statusLabel.setText("Current Player " + userName);
        m_statusLabel.repaint();

        // notify computer
        switch(m_playerMode) {
            // The computer plays O, so it moves whenever the turn passes to O, and the human
            // always plays X.
            case SINGLE_COMPUTER:  // single player
                if (m_currentUser == MS_MARK_O) // notify AI
                    computerMove ();
                break;

            case SINGLE_REMOTE:
                break;

            case TWO_PLAYER:
                break;

            default :
                break;
        }
    }

    /**
     * Picks O's move on an AsyncEvent and plays it through actionPerformed with the command
     * "computer", so it gets the same marking, winner check and turn change as a click.
     */
    protected void computerMove() {
        new AsyncEvent(this) {
            public void processAsynchEvent() {
                // Lists the cells in order of preference; the random fallback also draws its index
                // from this list.
                final int [][] MS_INDEXMASK = new int[][] {
                    {1, 1},// center most desired
                    {1, 0},
                    {0, 1},
                    {1, 2},
                    {2, 1},
                    {0, 0},// corners less desired
                    {2, 0},
                    {0, 2},
                    {2, 2}
                };
                GameSquare losingMove = null;
                GameSquare winningMove = null;
                GameSquare moveMade = null;
                final int MAX_INDEX = MS_INDEXMASK.length;
                Random rand = new Random();

                // search for winning or losing move
                for (int i = 0; i < MAX_INDEX; i++) {
                    // Each empty cell is tried with X and then O and emptied again; bForce true
                    // keeps a full board from being reported as a draw during these trials.
                    GameSquare s = m_squares[MS_INDEXMASK[i][0]][MS_INDEXMASK[i][1]]; // make sure we try to get the winning most desired move
                    if (s.isMarked()) // all moves must be empty
                        continue;

                    s.setMark(MS_MARK_X);
                    // When several cells qualify, each match overwrites the last, so the one
                    // latest in MS_INDEXMASK is kept.
                    if (lookForWinnerLine(true) == MS_MARK_X) // test, as if X was here
                        winningMove = s;

                    s.setMark(MS_MARK_O);
                    s.repaint();
                    if (lookForWinnerLine(true) == MS_MARK_O) // test, as if O was here
                        losingMove = s;

                    s.setMark(MS_EMPTY);
                    s.repaint();
                }

                // choose to make a winning move, otherwise block
                // finally chose the final move
                if (winningMove == null && losingMove == null) {
                    while (moveMade  == null) { // choose randomly
                        // The remainder lies in -8..8 and abs maps it to 0..8. The loop retries
                        // until it hits an empty cell, so at least one must exist; a full board
                        // ends the game before O's turn.
                        int index = Math.abs(rand.nextInt() % MS_INDEXMASK.length);
                        moveMade = m_squares[MS_INDEXMASK[index][0]][MS_INDEXMASK[index][1]];
                        if (moveMade.isMarked())
                            moveMade = null;
                    }
                }
                else {
                    // A cell where O completes a line comes first; only without one does a cell
                    // where X would complete a line get blocked.
                    if (losingMove != null) // O completes a line here
                        moveMade = losingMove;
                    else // block X
                        moveMade = winningMove;
                }
                // make the final action
                actionPerformed (new ActionEvent(moveMade, ActionEvent.ACTION_PERFORMED, "computer"));
            }
        };
    }

    /**
     * Leaves m_currentUser untouched; callers pass the turn themselves afterwards.
     */
    public void resetGame () {
        for (int j = 0; j < SQUARE_ROW; j++)
            for (int i = 0; i < SQUARE_COL; i++)
                m_squares[i][j].setMark(MS_EMPTY);
        repaint();
    }

    /**
     * Returns true, after gameOver's modal box has been answered, for a line or a full board;
     * false means play continues.
     */
    public boolean lookForWinner() {
        char winner = lookForWinnerLine(false);
        switch(winner) {
            case MS_EMPTY: // still on
                break;
            default:
                gameOver (winner);
                break;
        }

        return winner != MS_EMPTY;
    }

    public void gameOver(char winner) {
        String[] options = new String[] {"Ok", "Cancel"};
        int ret = -1;
        String winnerName = null;
        switch (winner) {
            case MS_MARK_O:
            case MS_MARK_X:
                winnerName = "" + winner;
                break;

            default:
                winnerName = "Nobody";
        }
        // Sent as e.g. "TicTacToe over X"; a draw sends "over Nobody", whose first letter is
        // neither mark.
        sendGameMessage (GAME_OVER + " " + winnerName);
        ret = PopupFrame.getInstance().showModalMessageBox(winnerName + " is the winner,  Play again?", options);

        switch (ret) {
            case 0: // Ok
            {
                // The requesting side starts a new round by asking the peer again. Elsewhere the
                // turn still sits with the last mover, so switchUser lets the other player open;
                // after X beats the computer, O, the computer, moves first.
                if (m_serverSide && SINGLE_REMOTE == m_playerMode)
                    requestRemoteGame();
                else {
                    resetGame();
                    switchUser();
                }
                break;
            }
            // Cancel or a closed box leaves the finished board as it is.
            default: // exit
            {
                break;
            }
        }
    }

    /**
     * Sums the bits of each player's cells, then tests the sums against every line mask.
     */
    final char lookForWinnerLine(boolean bForce) {
        int xSum = 0;
        int oSum = 0;
        int emptySumCount = 0;
        char winner = MS_EMPTY;

        // find summ
        for (int j = 0; j < SQUARE_ROW; j++)
            for (int i = 0; i < SQUARE_COL; i++) {
                switch (m_squares[i][j].getMark()) {
                    case MS_EMPTY:
                        emptySumCount++;
                        break;

                    case MS_MARK_X:
                        xSum += MS_VALUEMASK[i][j];
                        break;

                    case MS_MARK_O:
                        oSum += MS_VALUEMASK[i][j];
                        break;
                }
            }

        // check winner
        for (int i = 0; i < MS_WINNERMASK.length && winner == MS_EMPTY; i++) {
            // Example: X on [0][0], [1][1] and [2][2] gives xSum 273, and 273 & 273 equals the
            // diagonal mask. X is tested before O on each line, and the loop stops at the first
            // winner.
            if ((xSum & MS_WINNERMASK[i]) == MS_WINNERMASK[i])
                winner = MS_MARK_X;
            else
            if ((oSum & MS_WINNERMASK[i]) == MS_WINNERMASK[i])
                winner = MS_MARK_O;
        }

        // bForce true, as in computerMove's trials, suppresses the draw result so that only a full
        // line counts.
        if (winner == MS_EMPTY && emptySumCount == 0 && !bForce)
            winner = MS_GAMEOVERNOBODYWINS;

        return winner;
    }

    /**
     * All moves come here, whether from a click, the computer ("computer") or a confirmed peer
     * mark ("remote").
     */
    public void actionPerformed(ActionEvent e) {
        final String name = e.getActionCommand();
        GameSquare sq = null;

        if (e.getSource() == null) // just in case get source is null
            return;

        // Turn gate for network play: the server accepts local clicks only on X's turn and
        // "remote" events at any time, and the client accepts clicks only on O's turn.
        if (SINGLE_REMOTE == m_playerMode) { // ignore all but remote
            if ((!m_serverSide || m_currentUser != MS_MARK_X) && // server side, wait for X move (no one has made a move)
                (!m_serverSide || !"remote".equals(name)) && // server side, allow only indirect
                (m_serverSide || m_currentUser != MS_MARK_O)) { // client side, wait for O move (server has made the first move)
                PopupFrame.getInstance().showMessageBox ("Please wait for you turn..");
                return;
            }
        }

        // determine who clicked
        int j = 0;
        int i = 0;// default
        // The loops increment once more after the match before their conditions stop them, so a
        // match at [1][2] leaves j = 2 and i = 3; the decrements below restore the indices.
        for (j = 0; j < SQUARE_ROW && sq == null; j++)
            for (i = 0; i < SQUARE_COL && sq == null; i++)
                if (m_squares[j][i] == e.getSource())
                    sq = m_squares[j][i];

        // check if we can make the move
        // do not allow replacing
        if (!sq.isMarked()) {
            j--;
            i--;
            // The server and the non-network modes apply the mark themselves.
            if (m_serverSide || SINGLE_REMOTE != m_playerMode) {
                sq.setMark(m_currentUser);
                sq.repaint();

                // The server sends out every mark it applies, including the client's own O, and
                // that echo is what marks the square on the client.
                if (m_serverSide && SINGLE_REMOTE == m_playerMode)
                    sendGameMessage (GAME_MARK + " " + m_currentUser + " " + j + " " + i);
                if (!lookForWinner())
                    switchUser();
            }
            else { // wait for remote to confirm
                // The client marks nothing until the server echoes the move, and passing the turn
                // to X blocks further clicks meanwhile.
                sendGameMessage (GAME_MARK + " " + m_currentUser + " " + j + " " + i);
                switchUser();
            }
        }
    }

    /**
     * Acts only on the game-request timeout: it reports the silence, then restarts as a computer
     * game with X moving first.
     */
    public boolean update(int id) {
        if (m_requestGameTimer == id) {
            String options[] = new String[] {"Ok"};
            PopupFrame.getInstance().showModalMessageBox(
                "Other side did not answer the request", options);

            m_currentUser = MS_MARK_O;
            m_playerMode = SINGLE_COMPUTER;
            m_serverSide = false;
            resetGame();
            switchUser();
        }
        return false;
    }

    /**
     * Only handled while in network mode.
     */
    public void update(Message message) {
        if (message.isMatch(MessageConstants.COMM, MessageConstants.COMM_CONNECTION, 3) && SINGLE_REMOTE == m_playerMode) {
            // parameter 2 holds e.g. "TicTacToe start"
            message.parameterAt(1);
            String recvMesg = message.parameterAt(2);
            // For example "\"TicTacToe mark O 1 2\"" becomes TicTacToe mark O 1 2, which splits
            // into five tokens.
            recvMesg = recvMesg.replace(STRING_QUOTE.charAt(0), ' ').trim(); // get rid of quotes
            String[] parts = BigBadMama.getTokens (recvMesg, " ");

            if (parts.length <= 1) // at least two parts
                return;

            String gameID = parts[0];
            String gameCmd = parts[1];
            int x, y;
            char player;

            if (GAME_STRING.equals (gameID)) {
                if (GAME_START.equals(gameCmd)) {
                    // clear the board
                    m_requestGameTimer = ThreadTimer.INVALID_ID;
                    resetGame();
                    m_currentUser = MS_MARK_O;
                    switchUser();
                }
                else
                if (GAME_MARK.equals(gameCmd) && parts.length > 4) {
                    player = parts[2].charAt(0);
                    x = rallavex.util.Math.atoi(parts[3]);
                    y = rallavex.util.Math.atoi(parts[4]);

                    if (x >= 0 && x < SQUARE_ROW && y >= 0 && y < SQUARE_COL &&
                        (player == MS_MARK_O || player == MS_MARK_X) && !m_squares[x][y].isMarked()
                    ) {
                        if (m_serverSide) {// all messages have to be confirmed
                            // The server takes only O's mark, and only on O's turn, replaying it
                            // as a "remote" event so that it passes the turn gate.
                            if (MS_MARK_O == player && m_currentUser == MS_MARK_O) { // make sure event is generated
                                actionPerformed (new ActionEvent(m_squares[x][y], ActionEvent.ACTION_PERFORMED, "remote"));
                            }
                        }
                        else {
                            // The client shows whatever the server confirmed. Only an X mark
                            // passes the turn back to O, since the client switched when it sent
                            // its own O.
                            m_squares[x][y].setMark(player); // mark as confirmed by the server (client side only)
                            m_squares[x][y].repaint(1); // max 1 ms to process it
                            if (player == MS_MARK_X)
                                switchUser(); // good enough, get ready to receive
                        }
                    }
                }
                else
                if (GAME_OVER.equals(gameCmd) && parts.length > 2) {
                    String msg = null;
                    player = parts[2].charAt(0);
                    // The texts assume that the receiver played O, as the client does.
                    switch (player) {
                        case MS_MARK_O:
                            msg = "You won!";
                            break;
                        case MS_MARK_X:
                            msg = "You lose.";
                            break;
                        default:
                            msg = "Nobody won.";
                    }
                    PopupFrame.getInstance().showMessageBox(msg);
                }
                else if (GAME_STOP.equals(gameCmd)) {
                    post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "back"));
                }
            }
            else if (gameID.equals(GAME_REQUEST)) {
                if (gameCmd.equals(GAME_STRING)) {
                    sendGameMessage (GAME_START);
                    resetGame();
                    m_currentUser = MS_MARK_O;
                    switchUser();
                }
            }
        }
    } // update


    /**
     * One board cell, which holds a mark and draws it; setMark does not repaint, so callers
     * repaint themselves.
     */
    public static class GameSquare extends PComponent {

        private final Color m_colorX;
        private final Color m_colorO;
        private final int m_offset;
        private char m_mark;
        private final TicTacToe game;

        public GameSquare (TicTacToe tic) {
            game = tic;
            m_colorX = Color.white;
            m_colorO = Color.white;
            m_offset = 10;
            m_mark = MS_EMPTY;
            setEnabled(true);
            setFocusTraversabled(true);
            setBackground(Color.black);
        }

        public boolean isMarked() {
            return m_mark != MS_EMPTY;
        }

        public char getMark() {
            return m_mark;
        }

        public void setMark(char mark) {
            this.m_mark = mark;
        }

        /**
         * Example: a 100x100 cell shrinks to 80x80 after the offsets, so the focus rectangle and
         * the O both span 10 to 90.
         */
        public void paint(Graphics g) {
            if (g != null) {
                Dimension size = getSize();

                g.setColor(getBackground());
                g.fillRect(0, 0, size.width, size.height);

                size.height -= (2 * m_offset);
                size.width -= (2 * m_offset);

                if (hasFocus()) {
                    drawFocus(g, size);
                }

                switch (m_mark) {
                    case MS_MARK_O:
                        drawO(g, size);
                        break;
                    case MS_MARK_X:
                        drawX(g, size);
                        break;
                }
            }
        }

        protected void drawFocus(Graphics g, Dimension size) {
            g.setColor(Color.orange);
            g.drawRect(m_offset, m_offset, size.width, size.height);
        }

        protected void drawX(Graphics g, Dimension size) {
            g.setColor(m_colorX);
            g.drawLine(m_offset, m_offset, size.width, size.height);
            g.drawLine(m_offset, size.height, size.width, m_offset);
        }

        protected void drawO(Graphics g, Dimension size) {
            g.setColor(m_colorO);
            g.drawOval(m_offset, m_offset, size.width, size.height);
        }
    }

    /**
     * Draws yellow grid lines over the squares once super.paint has drawn them.
     */
    public static class GamePanel extends PPanel {
        private final TicTacToe game;

        public GamePanel(TicTacToe tic) {
            game = tic;
        }

        public void paint (Graphics g) {
            super.paint(g);
            if (g != null)
                drawGrid(g);
        }

        /**
         * Passes the listener to each square present at call time, so that focus on any square
         * reaches it.
         */
        public void addFocusListener ( FocusListener fl ) {
            Component[] comp = getComponents();
            for (int i = 0; i < comp.length; i++)
                comp[i].addFocusListener(fl);
            super.addFocusListener(fl);
        }

        public void removeFocusListener ( FocusListener fl ) {
             Component[] comp = getComponents();
             for (int i = 0; i < comp.length; i++)
                 comp[i].removeFocusListener(fl);
            super.removeFocusListener(fl);
        }

        /**
         * Uses integer division; a 300x300 panel gets lines at 100, 101, 200 and 201 in both
         * directions.
         */
        public void drawGrid(Graphics g) {
            Dimension size = getSize();
            int xStart = size.width / SQUARE_COL;
            int yStart = size.height / SQUARE_ROW;
            int dx = 0;
            int dy = 0;

            g.setColor(Color.yellow);

            // draw the inner grid lines, two pixels wide
            for (int i = 1; i < SQUARE_ROW; i++) {
                int dx2;
                for (dx2 = 0; dx2 < 2; dx2++) { // second pass draws the line one pixel further
                    // draw vertical lines
                    g.drawLine (i * xStart + dx + dx2, 0,
                                i * xStart + dx + dx2, size.height);

                    // draw horisontal line
                    g.drawLine (0,                  i * yStart + dy + dx2,
                                size.width, i * yStart + dy + dx2);
                }
            }
        }
    }
}

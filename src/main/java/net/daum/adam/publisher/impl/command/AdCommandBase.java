/*
 * Holds the state of one ad command: a status, a content string, two command codes, a level and
 * lists of command strings. Send and refresh commands each go into their own list and also into a
 * combined list, all in call order, with duplicates kept. The debug, test and verbose flags are
 * static and are shared by every instance.
 */
package net.daum.adam.publisher.impl.command;

import java.util.ArrayList;

public final class AdCommandBase {

    protected static String prefix = "";
    protected static String suffix = "";
    public static boolean debugMode = false;

    public static boolean testMode = false;

    public static boolean verbose = false;

    private int status;

    private String content;

    private int firstCommand;

    private int secondCommand;

    private int level;

    /**
     * Holds every string passed to addSendCommand or addRefreshCommand, in call order.
     */
    private ArrayList commands;

    private ArrayList sendList;

    private ArrayList refreshList;

    protected static final int CODE_AGREE = 1;

    protected static final int CODE_SEND = 2;

    protected static final int CODE_REFRESH = 3;

    protected static final int CODE_OTHER = 4;

    protected static final int CODE_OK = 200;

    /**
     * Both command codes start at 0, which matches none of the codes 1 to 4 until a setter runs.
     */
    public AdCommandBase() {
        this.content = "";
        this.status = 0;
        this.level = 0;
        this.commands = new ArrayList();
        this.sendList = new ArrayList();
        this.refreshList = new ArrayList();
    }

    /**
     * The match is exact and case-sensitive: "Send" or null gives CODE_OTHER, because equals on a
     * literal returns false for null.
     */
    private int toCommandCode(String command) {
        if ("agree".equals(command))
            return CODE_AGREE;
        if ("send".equals(command))
            return CODE_SEND;
        if ("refresh".equals(command))
            return CODE_REFRESH;

        return CODE_OTHER;
    }

    private void recordCommand(String command) {
        commands.add(command);
    }

    private int getSecondCommand() {
        return secondCommand;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setFirstCommand(String strCommand) {
        firstCommand =toCommandCode(strCommand);
    }

    public final int getFirstCommand() {
        return firstCommand;
    }

    protected final void setLevel(int level) {
        this.level = level;
    }

    public final void setSecondCommand(String strCommand) {
        secondCommand= toCommandCode(strCommand);
    }

    /**
     * Returns the live list, so a caller's changes alter this object's state.
     */
    public final ArrayList getCommands() {
        return commands;
    }

    protected final void addSendCommand(String command) {
        sendList .add(command);
        recordCommand(command);
    }

    public final ArrayList getSendList() {
        return sendList;
    }

    protected final void addRefreshCommand(String command) {
        refreshList.add(command);
        recordCommand(command);
    }

    public final ArrayList getRefreshList() {
        return refreshList;
    }

    protected final void setContent(String content) {
        // A null content throws NullPointerException here.
        if (content.length() > 0)
            this.content = content;
        else
            this.content = "";
    }

    protected final int getLevel() {
        return level;
    }

    protected final String getContent() {
        return content;
    }

}

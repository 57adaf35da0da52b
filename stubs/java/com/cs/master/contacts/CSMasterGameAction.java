package com.cs.master.contacts;

/** Stand-in for the game SDK core (com.cs.master): the moment of a role report. */
public enum CSMasterGameAction {
    CREATE_ROLE, ENTER_SERVER, LEVEL_UP
}

package dao

/** What a unit reports its stored rows' changes to. */
interface DaoCallbacks

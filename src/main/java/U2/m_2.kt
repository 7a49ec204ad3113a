package U2

/** What DispatchTask kind 2 reads from its holder (b), under its R8 name. */
class m_2

// Stand-in for the TapCash Go card SDK (id.co.braviria.tapcashgo, served by no registry): the files
// read from a card: its purse files and its transaction log records.
package id.co.braviria.tapcashgo.card.tapcash;

public final class TapCashCard {
  public final TapCashDataFile[] dataFiles;
  public final TapCashRecord[] records;

  public TapCashCard(TapCashDataFile[] dataFiles, TapCashRecord[] records) {
    this.dataFiles = dataFiles;
    this.records = records;
  }
}

/*
 * Settings a provider may give: a plug-in statement factory, whether SQL is parsed, and whether
 * transactions are supported.
 */
package WeldeTix;

public enum ProviderSetting {
  StatementFactory, ParseSql, SupportTransaction
}

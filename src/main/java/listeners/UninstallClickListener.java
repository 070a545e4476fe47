package listeners;

public interface UninstallClickListener {
    void launchUninstall(String packageName);
}

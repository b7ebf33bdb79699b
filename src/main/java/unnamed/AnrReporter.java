/*
 * Builds an ANR-type crash report. The base class fills the common fields first. This subclass
 * then attaches an environment made from default info, custom info and params, adds the current
 * process name, and hands the finished report to the decorator.
 */
package unnamed;

import android.content.Context;

public class AnrReporter extends BaseReportBuilder {
    public AnrReporter(Context context, ReportSender reportSender, ReportFetcher reportFetcher) {
        super(ReportType.ANR, context, reportSender, reportFetcher);
    }

    @Override
    public CrashReport buildReport(CrashReport base) {
        CrashReport report = super.buildReport(base);

        // build anr environment information
        ReportEnvironment environment = ReportEnvironment.create(context);
        environment.addInfo(InfoProviders.getDefault().getInfo());
        environment.addInfo(InfoProviders.getCustom().getInfo());
        environment.setParams(paramsProvider.getParams());
        report.setEnvironment(environment);

        // build anr crash information
        report.put("process_name", ProcessUtils.getProcessName(context));

        // This runs last, after the environment and process name are set, so the decorator gets
        // the fully built report together with its environment.
        ReportDecorator.decorate(report, environment, reportType);

        return report;
    }
}
